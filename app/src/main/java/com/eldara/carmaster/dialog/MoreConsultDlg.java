/*
 * Shows a centered dialog that lists technicians for a question, lets the user select some, and
 * reports the chosen ids and the total price to the caller. show starts a network request for
 * related technicians, then builds the window and the list from any list the caller passed in.
 * When the request succeeds, setListViewContent swaps in the fetched list if the dialog is still
 * showing. On submit, getSelectData puts the selected technicians' uids into a JSON array, adds up
 * each one's "ask" service price, and then calls SelectCallback.select.
 */
package com.eldara.carmaster.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.SelectMasterAdapter;
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.data.Master;
import com.loopj.http.entity.RelatedMaster;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 更多技师会诊
 */
public class MoreConsultDlg implements View.OnClickListener {

    private Context mCtx;
    private SelectCallback mCallback;
    private AlertDialog mDlg;
    /**
     * A raw list of Master items. The adapter is built on this same list, and getSelectData reads
     * each item's isSelected flag from it.
     */
    private List mMasters;
    private ListView mListView;
    private Button mSubmitBtn;
    private ImageView mCloseBtn;
    private SelectMasterAdapter mAdapter;
    
    public MoreConsultDlg(Context context, SelectCallback callback) {
        mCtx = context;
        mCallback = callback;
    }

    public interface SelectCallback {
        /**
         * 用户选择技师信息
         * @param json  技师id
         * @param price 总价格
         */
        void select(String json, float price);
    }

    /**
     * A null masters argument keeps whatever list an earlier call or response left in place. The
     * request is sent before the window exists, and setListViewContent fills the list only once
     * the dialog is showing and mListView is set.
     */
    public void show(List masters, String questionId) {
        if (masters != null) {
            mMasters = masters;
        }
        requestData(questionId);

        mDlg = new AlertDialog.Builder(mCtx).create();
        mDlg.show();
        mDlg.setCanceledOnTouchOutside(true);
        mDlg.setCancelable(true);

        Window w = mDlg.getWindow();
        w.setGravity(Gravity.CENTER);
        w.setWindowAnimations(R.style.dialog_window_anim);
        WindowManager wm = w.getWindowManager();
        WindowManager.LayoutParams params = w.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);
        // Width is the screen width minus the dp_40 dimension, and height is 70% of the screen
        // height; for example, a screen 1920 px tall gives a dialog 1344 px tall.
        params.width = dm.widthPixels - mCtx.getResources().getDimensionPixelSize(R.dimen.dp_40);
        params.height = (int) (mCtx.getResources().getDisplayMetrics().heightPixels * 0.7f);
        params.verticalMargin = 10;
        w.setAttributes(params);

        w.setContentView(R.layout.dlg_more_consult);
        initView(w);
    }

    /**
     * Exceptions from dismissing are logged and swallowed; the call does nothing if there is no
     * dialog or it is already hidden.
     */
    public void dismiss() {
        try {
            if (mDlg != null && mDlg.isShowing()) {
                mDlg.dismiss();
            }
        }catch (Exception e){BCBLog.d("", e);}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_submit:
                // If nothing is selected, a toast appears and the dialog stays open; otherwise the
                // callback has already fired inside getSelectData before the dialog closes.
                boolean b = getSelectData();
                if (!b) {
                    ToastUtils.toast(mCtx, "请选择技师");
                } else {
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns false when there is no list or no selected technician; otherwise it calls the
     * callback and returns true. For example, two selected masters whose "ask" prices are 30 and
     * 20 produce a two-uid array and a price of 50.
     */
    private boolean getSelectData() {
        boolean result = true;
        if (mMasters == null) {
            return false;
        }

        JSONArray array = new JSONArray();
        int size = mMasters.size();
        float price = 0;
        try {
            for (int i = 0; i < size; ++i) {
                Master m = (Master) mMasters.get(i);
                if (m.isSelected()) {
                    array.put(m.getUid());
                    float cash = 0;
                    try {
                        // Only the first service named "ask" counts. A master without one, or
                        // whose services lookup throws, adds 0 to the total.
                        List<AnswerBean.MasterServiceItem> services = m.getServices();
                        int count = services.size();
                        for (int j = 0; j < count; ++j) {
                            AnswerBean.MasterServiceItem item = services.get(j);
                            if (TextUtils.equals("ask", item.getName())) {
                                cash = item.getPrice();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        BCBLog.d("", e);
                    }
                    if (cash == 0) {
                        price += 0;
                    } else {
                        price += cash;
                    }
                }
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        String arrStr = array.toString();
        if (TextUtils.isEmpty(arrStr)) {
            result = false;
        }else if (array.length() < 1){
            result = false;
        }else{
            BCBLog.d("cash=" + price + ", arrStr=" + arrStr);
            if (mCallback != null) {
                mCallback.select(arrStr, price);
            }
        }
        return result;
    }
    
    private void initView(Window w) {
        mListView = (ListView) w.findViewById(R.id.lv_masters);
        mSubmitBtn = ((Button) w.findViewById(R.id.btn_submit));
        mCloseBtn = ((ImageView) w.findViewById(R.id.btn_close));
        mCloseBtn.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // Without a list the buttons still work, but the ListView has no adapter until a response
        // supplies one.
        if (mMasters == null) {
            return;
        }
        mAdapter = new SelectMasterAdapter(mMasters, mCtx);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Called from the network callback. It builds a new adapter rather than updating the old one,
     * and does nothing once the dialog has been dismissed.
     */
    private void setListViewContent() {
        if (mDlg != null && mDlg.isShowing()) {
            if (mListView != null) {
                if (mMasters != null) {
                    mAdapter = new SelectMasterAdapter(mMasters, mCtx);
                    mListView.setAdapter(mAdapter);
                }
            }
        }
    }

    /**
     * Sends the login uid, the user's series id and the question id. A code-0 response replaces
     * mMasters with the mechanic list, any other code shows the server message, and a missing or
     * wrongly typed response or a failed request shows a network error. Exceptions while building
     * the request are only logged.
     */
    public void requestData(String questionId) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", CarmasterApplication.getInstance().getLoginUid());
            params.put("series_id", CarmasterApplication.getInstance().getUserBean().getSeries_id() + "");
            params.put("question_id", questionId);
            new CMHttpSender(mCtx).getWithTokenOnUI(mCtx, CMRequestType.USER_RELATED_MASTER, params, "AdG2nkWKoYoz",
                    new CMJsonCallback() {
                        @Override
                        public void onSuccess(String rawResponse, Object response, Header[] headers) {
                            if (response != null && response instanceof RelatedMaster) {
                                RelatedMaster r = (RelatedMaster) response;
                                if (r.getCode() == 0) {
                                    try {
                                        // If reading the result throws, mMasters keeps its
                                        // previous value and the list is still redrawn with it.
                                        mMasters = r.getResult().getMechanic_list();
                                    } catch (Exception e) {
                                        BCBLog.d("", e);
                                    }
                                    setListViewContent();
                                } else {
                                    ToastUtils.toast(mCtx, r.getMessage() + "");
                                }
                            } else {
                                ToastUtils.toast(mCtx, "网络请求失败");
                            }
                        }

                        @Override
                        public void onFail(String rawResponse, int statusCode, String errorMsg, Header[] headers) {
                            ToastUtils.toast(mCtx, "网络请求失败");
                        }
                    });
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }
}
