/*
 * Collects a service appointment (phone, contact name, area, description, car type and date) and
 * posts it as a form to a remote endpoint. Every edited field runs a shared check that enables the
 * submit button only when all required inputs hold text. The car type comes back from a picker
 * activity, and the date comes from a DatePickerDialog whose chosen year, month and day are kept
 * in fields. A submit tap disables the button, shows a progress layer and sends the request.
 * onSuccess then closes the screen on a zero code, or re-enables the button and restores the form.
 */
package com.eldara.carmaster.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.AppointReturnBean;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.Util;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.Header;

public class AppointmentHasPhoneActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        HttpUtilInterFace {

    private Context context = AppointmentHasPhoneActivity.this;
    private LinearLayout ll_back;
    private EditText tv_phone, tv_appoint_name, tv_appoint_area, tv_name;
    private TextView tv_time;
    private EditText tv_content;
    private ScrollView myScrollView;

    private Button submit;
    private RelativeLayout rl_cartype_select, rl_appoint_time, rl_progress, rl_network;
    private ProgressBar progressBar;

    /**
     * month is zero-based, as Calendar and DatePicker both give it, so it is shown with 1 added
     * and stored back unchanged.
     */
    private int year, month, day;
    /**
     * strCarTypeId is set only in onActivityResult, so it stays null until a car type is picked.
     * phoneNum and sourceType are whatever the launching intent carried, possibly null.
     */
    private String strCarTypeId, phoneNum, sourceType;
    private AppointReturnBean appointReturnBean;

    /**
     * 预约时间选择DatePickerDialog的监听
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        /**
         * params：view：该事件关联的组件
         * params：myyear：当前选择的年
         * params：monthOfYear：当前选择的月
         * params：dayOfMonth：当前选择的日
         */
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            // Saving the pick into the fields makes the next dialog open on this date instead of
            // today.
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;

            updateDate();
        }

        private void updateDate() {
            // With month 0 and day 5 the text ends in "-1-5", with no leading zeros. Setting the
            // text fires the TextWatcher on tv_time, which rechecks the submit button.
            tv_time.setText(year + "-" + (month + 1) + "-" + day);
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        // The extras are read before setContentView because initView copies phoneNum into the
        // phone field.
        phoneNum = getIntent().getStringExtra("phone");
        sourceType = getIntent().getStringExtra("sourceType");
        super.onCreate(arg0);
        setContentView(R.layout.activity_appointment_has_phone);
        initView();
        setListener();
    }

    private void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_appoint_name = (EditText) findViewById(R.id.tv_appoint_name);
        tv_appoint_area = (EditText) findViewById(R.id.tv_appoint_area);
        rl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        rl_network = (RelativeLayout) findViewById(R.id.rl_network);
        progressBar = (ProgressBar) findViewById(R.id.home_progress);
        myScrollView = (ScrollView) findViewById(R.id.myScrollView);
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date();
        mycalendar.setTime(mydate);
        year = mycalendar.get(Calendar.YEAR);
        month = mycalendar.get(Calendar.MONTH);
        day = mycalendar.get(Calendar.DAY_OF_MONTH);
        // This default text is set before setListener attaches the watchers, so it triggers no
        // check, and the button is disabled explicitly below.
        tv_time.setText(year + "-" + (month + 1) + "-" + day);
        tv_phone = (EditText) findViewById(R.id.tv_appoint_phone);
        if (phoneNum != null) {
            tv_phone.setText(phoneNum);
        }
        tv_content = (EditText) findViewById(R.id.tv_appoint_content);
        submit = (Button) findViewById(R.id.appoint_btn_submit);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        submit.setEnabled(false);
        rl_cartype_select = (RelativeLayout) findViewById(R.id.rl_cartype_select);
        rl_cartype_select.setOnClickListener(this);
        rl_appoint_time = (RelativeLayout) findViewById(R.id.rl_appoint_time);
        rl_appoint_time.setOnClickListener(this);
        tv_name = (EditText) findViewById(R.id.tv_name);
    }

    private void setListener() {
        tv_appoint_name.addTextChangedListener(this);
        tv_appoint_area.addTextChangedListener(this);
        tv_phone.addTextChangedListener(this);
        tv_name.addTextChangedListener(this);
        tv_content.addTextChangedListener(this);
        tv_time.addTextChangedListener(this);
        submit.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    /**
     * Returns null for empty or whitespace-only text, so "   " counts as missing. Otherwise it
     * returns the trimmed text.
     */
    private String getContent(TextView textView) {
        String content = textView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return content;
    }

    /**
     * 检查是否允许上传按钮
     */
    private void checkBtnEnable() {
        // Each required field is tested in turn, and the first missing one disables the button.
        // tv_name also fails while it still holds the literal 请选择, so an unpicked car type blocks
        // submission.
        if (TextUtils.isEmpty(getContent(tv_phone))) {
            submit.setEnabled(false);
        } else if (TextUtils.isEmpty(getContent(tv_time))) {
            submit.setEnabled(false);
        } else if (TextUtils.isEmpty(getContent(tv_appoint_name))) {
            submit.setEnabled(false);
        } else if (TextUtils.isEmpty(getContent(tv_appoint_area))) {
            submit.setEnabled(false);
        } else if (TextUtils.isEmpty(getContent(tv_content))) {
            submit.setEnabled(false);
        } else if (TextUtils.isEmpty(getContent(tv_name)) || "请选择".equals(getContent(tv_name))) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    /**
     * type matches the tag passed to postData in sumbit(). A null result is treated as a network
     * failure: the button is re-enabled and the form restored.
     */
    @Override
    public void onSuccess(String result, String type, Header[] heanders) {
        if (result != null) {
            if (type.equals("sumbit")) {
                appointReturnBean = new Gson().fromJson(result, AppointReturnBean.class);
                // Code 0 means accepted and the screen closes. Any other code keeps the form open,
                // re-enables the button and shows the server's message.
                if (appointReturnBean.getCode() == 0) {
                    Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
                    success();
                    this.finish();
                } else {
                    submit.setEnabled(true);
                    success();
                    Toast.makeText(context, appointReturnBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            submit.setEnabled(true);
            success();
            Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                Util.hideKeyboard(v);
                finish();
                break;
            case R.id.rl_cartype_select:
                addCarBrand();
                break;
            case R.id.rl_appoint_time:
                // The dialog opens on the stored year, month and day, which are today's date until
                // the user picks another.
                DatePickerDialog dpd = new DatePickerDialog(AppointmentHasPhoneActivity.this, Datelistener, year, month,
                        day);
                dpd.show();
                break;
            case R.id.appoint_btn_submit:
                // The button is disabled before the request so a second tap cannot post twice. It
                // is enabled again when the request fails or is not sent.
                submit.setEnabled(false);
                progress();
                sumbit();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the description again here because this runs on the button tap. The length test uses
     * untrimmed text, so four characters are rejected and five pass. Both rejections restore the
     * button and form before the toast.
     */
    private void sumbit() {
        if (TextUtils.isEmpty(tv_content.getText())) {
            submit.setEnabled(true);
            success();
            Toast.makeText(context, "请输入服务描述", Toast.LENGTH_SHORT).show();
        } else if (tv_content.getText().length() < 5) {
            submit.setEnabled(true);
            success();
            Toast.makeText(context, "亲，多写点吧，需要您填写完整的信息哟", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            // uid is added only when a user bean exists, so a request without a login sends no uid
            // key.
            if (CarmasterApplication.getInstance().getUserBean() != null) {
                params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            }
            params.put("mobile", tv_phone.getText().toString());
            params.put("reason", tv_content.getText().toString());
            // from_type and series_id may be null when the intent carried no sourceType or no car
            // type was picked.
            params.put("from_type", sourceType);
            params.put("real_name", tv_appoint_name.getText().toString());
            params.put("series_id", strCarTypeId);
            // deal_time is the chosen date in epoch seconds, at midnight in the device's default
            // time zone.
            params.put("deal_time", date2TimeStamp(tv_time.getText().toString(), "yyyy-MM-dd"));
            params.put("deal_location", tv_appoint_area.getText().toString());
            // The result arrives in onSuccess with the "sumbit" tag, because this activity is
            // passed as the callback.
            httpUtils.postData("sumbit", "https://api.appointments.example/api6.1/subscribe/submit2", params, this);
        }
    }

    /**
     * The "yyyy-MM-dd" pattern also parses the unpadded "Y-M-D" text that tv_time holds. An
     * unparseable string yields an empty string rather than an exception.
     */
    private String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Runs on every edit of any watched field, so the button state follows the current input.
        checkBtnEnable();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Request code 126 starts the car-type picker. The matching check in onActivityResult tests
     * the result code, not this request code.
     */
    public void addCarBrand() {
        Intent intent = new Intent(context, Brands4QusetionActivity.class);
        startActivityForResult(intent, 126);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply whose result code is 126 and which carries data is used. It must hold
        // "name" and "id" extras. Any other reply leaves the fields unchanged.
        if (resultCode == 126 && data != null) {
            Bundle b = data.getExtras();
            String strCarType = b.getString("name");
            strCarTypeId = b.getString("id");
            // Setting tv_name already fires its watcher, so the explicit check that follows
            // repeats the same evaluation.
            tv_name.setText(strCarType);
            checkBtnEnable();
        }
    }

    /**
     * Shows the progress overlay and hides the network layer while a request is pending.
     */
    public void progress() {
        rl_network.setVisibility(View.GONE);
        rl_progress.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes progress(): it shows the form and hides both overlays. Each path that ends or aborts
     * a submit calls it.
     */
    public void success() {
        myScrollView.setVisibility(View.VISIBLE);
        rl_progress.setVisibility(View.GONE);
        rl_network.setVisibility(View.GONE);
    }
}
