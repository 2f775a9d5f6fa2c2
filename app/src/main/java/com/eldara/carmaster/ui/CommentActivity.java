/*
 * Lets a signed-in user rate and comment on a mechanic after a question, consultation, appointment
 * or parts order, and hands the chosen star count back to the caller. Callers enter through start,
 * which puts the mechanic uid, the question id and a type string from getConsultType into the
 * intent. onCreate builds the views, then initData checks the user and the extras and sends the
 * homepage request, whose MasterInfoCallback fills the header and the service shortcuts. The radio
 * listener keeps commentStar in step with the selected button. submitEvaluate posts the text, star
 * and ids, and CommentCallback sets RESULT_OK and finishes when the response code is zero.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.holder.MasterPageHolder;
import com.eldara.carmaster.report.CgiReport;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.MasterHomePage;

import java.util.HashMap;

import org.apache.http.Header;

public class CommentActivity extends BaseActivity implements View.OnClickListener {

	private CircleImageView civ_master_avatar;
	private TextView tv_master_name;
	private TextView tv_master_title;

	private LinearLayout ll_master_service;
	private LinearLayout ll_master_img_consult;
	private LinearLayout ll_master_tel_consult;
	private LinearLayout ll_master_app;

	private RadioGroup rg_comment;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private TextView tv_comment_introduce;
	private EditText et_comment_description;
	private Button btn_comment_submit;

	/**
	 * Copied from the intent extras in initData; submitEvaluate, the homepage request and the
	 * consult clicks all need them non-empty.
	 */
	private String masterId, quesId, commentType;
	/**
	 * Overwritten with 1 during initView, because setListener checks the first radio button after
	 * attaching the listener, so the submitted star starts at 1, not 5.
	 */
	private int commentStar = 5;
	/**
	 * Stays null until MasterInfoCallback receives a homepage with code 0; while it is null, the
	 * image-consult tap fetches again instead of opening the consult screen.
	 */
	private MasterHomePage.MasterHomePageResult masterInfo;

	/**
	 * Created lazily by getMasterInfo and reused for later fetches.
	 */
	private CMHttpSender mSender;

	/**
	 * 评论页面入口
	 * 
	 * @param mUid
	 *            主修人uid
	 * @param qId
	 *            问题ID
	 * @param type
	 *            所要评论的类型
	 * @param requestCode
	 * @param activity
	 */
	public static void start(String mUid, String qId, CommentType type, int requestCode, Activity activity) {
		// A null activity is ignored silently; an empty mUid or qId shows a parameter-error toast
		// and launches nothing.
		if (null != activity) {
			if (TextUtils.isEmpty(mUid) || TextUtils.isEmpty(qId)) {
				ToastUtils.toast(activity, "参数错误");
				return;
			}
			Intent intent = new Intent(activity, CommentActivity.class);
			intent.putExtra("mUid", mUid);
			intent.putExtra("qId", qId);
			// ERR maps to a null extra, so initData rejects the launch and the screen closes with
			// a toast.
			intent.putExtra("type", getConsultType(type));
			activity.startActivityForResult(intent, requestCode);

		}

	}

	/**
	 * Gives the string that CommentType.getType turns back into the enum; ERR falls to the default
	 * branch and yields null.
	 */
	public static String getConsultType(CommentType type) {
		String ct = null;

		switch (type) {
		case QUESTION:
			ct = "question";
			break;
		case TEL_CONSULT:
			ct = "phone_consult";
			break;
		case IMG_CONSULT:
			ct = "p2p_consult";
			break;
		case SUBSCRIBE:
			ct = "subscribe";
			break;
		case PARTS:
			ct = "car_part";
			break;
		default:
			break;
		}

		return ct;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
		// initView must run first, because the fetch started by initData writes into the views; a
		// missing user uid or extra closes the screen right after the toast.
		if (!initData()) {
			ToastUtils.toast(this, "参数异常");
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_comment_title_back:
			finish();
			break;
		case R.id.ll_master_img_consult:
			// If the homepage has not loaded yet, the tap only retries the fetch, and the user
			// must tap again once it has arrived.
			if (null == masterInfo) {
				getMasterInfo();
			} else {
				// Any exception from the chained getters is only logged, and the tap then does
				// nothing.
				try {
					QuestionConsultActivity.startFromConsult(masterInfo.getTxt_ask().getMoney(), this, masterInfo);
				} catch (Exception e) {
					BCBLog.d("", e);
				}
			}
			break;
		case R.id.ll_master_tel_consult:
			if (!TextUtils.isEmpty(masterId)) {
				TelCounselActivity.start(this, masterId);
			}
			break;
		case R.id.btn_comment_submit:
			submitEvaluate();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false when there is no user uid or any of the three extras is empty; otherwise it
	 * starts the homepage fetch and returns true.
	 */
	private boolean initData() {
		String uid = null;
		try {
			// Any exception from the lookup leaves uid null, which is treated as not signed in.
			uid = CarmasterApplication.getInstance().getUserBean().getUid();
		} catch (Exception e) {
			BCBLog.d("", e);
		}

		if (TextUtils.isEmpty(uid)) {
			return false;
		}
		Intent intent = getIntent();
		if (null != intent) {
			try {
				masterId = intent.getStringExtra("mUid");
				quesId = intent.getStringExtra("qId");
				commentType = intent.getStringExtra("type");
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			if (TextUtils.isEmpty(masterId) || TextUtils.isEmpty(quesId) || TextUtils.isEmpty(commentType)) {
				return false;
			}
		} else {
			return false;
		}
		getMasterInfo();

		return true;
	}

	private void getMasterInfo() {
		if (null == mSender) {
			mSender = new CMHttpSender(this);
		}
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
			params.put("mechanic_uid", masterId);
			// Sends the current user and mechanic ids; the reply is handled by MasterInfoCallback,
			// and an exception while building the request is only logged.
			mSender.getWithTokenOnUI(this, CMRequestType.USER_MASTER_HOMEPAGE, params, "AdG2nkWKoYoz",
					new MasterInfoCallback());
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	private void initView() {
		civ_master_avatar = (CircleImageView) findViewById(R.id.civ_master_avatar);
		tv_master_name = (TextView) findViewById(R.id.tv_master_name);
		tv_master_title = (TextView) findViewById(R.id.tv_master_title);

		ll_master_service = (LinearLayout) findViewById(R.id.ll_master_service);

		ll_master_img_consult = (LinearLayout) findViewById(R.id.ll_master_img_consult);
		ll_master_tel_consult = (LinearLayout) findViewById(R.id.ll_master_tel_consult);

		ll_master_app = (LinearLayout) findViewById(R.id.ll_master_app);
		rg_comment = (RadioGroup) findViewById(R.id.rg_comment);
		radioButton1 = (RadioButton) findViewById(R.id.comment_radio_btn1);
		radioButton2 = (RadioButton) findViewById(R.id.comment_radio_btn2);
		radioButton3 = (RadioButton) findViewById(R.id.comment_radio_btn3);

		tv_comment_introduce = (TextView) findViewById(R.id.tv_comment_introduce);
		et_comment_description = (EditText) findViewById(R.id.et_comment_description);
		btn_comment_submit = (Button) findViewById(R.id.btn_comment_submit);
		// setListener needs rg_comment, the buttons and the layouts already found, so it runs
		// last.
		setListener();
	}

	private void setListener() {
		findViewById(R.id.iv_comment_title_back).setOnClickListener(this);
		rg_comment.setOnCheckedChangeListener(checkedListener);
		// Because the listener is already attached, this check fires onCheckedChanged, which sets
		// commentStar to 1 and highlights button 1 when the screen opens.
		rg_comment.check(R.id.comment_radio_btn1);
		btn_comment_submit.setOnClickListener(this);
		ll_master_img_consult.setOnClickListener(this);
		ll_master_tel_consult.setOnClickListener(this);
		ll_master_app.setOnClickListener(new MasterPageHolder.AppointServiceClicker(this));
	}

	private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each branch sets the star to the button's position (1, 2 or 3) and highlights only
			// that button; any other id leaves the star and the colours unchanged.
			switch (checkedId) {
			case R.id.comment_radio_btn1:
				commentStar = 1;
				radioButton1.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.ff4000));
				radioButton2.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.tv7));
				radioButton3.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.tv7));
				break;
			case R.id.comment_radio_btn2:
				commentStar = 2;
				radioButton1.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.tv7));
				radioButton2.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.ff4000));
				radioButton3.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.tv7));
				break;
			case R.id.comment_radio_btn3:
				commentStar = 3;
				radioButton1.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.tv7));
				radioButton2.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.tv7));
				radioButton3.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.ff4000));
				break;
			}
		}
	};

	/**
	 * onFail does nothing, so masterInfo stays null and a later image-consult tap fetches again.
	 */
	class MasterInfoCallback implements CMJsonCallback {

		@Override
		public void onFail(String tag, int code, String msg, Header[] headers) {
		}

		@Override
		public void onSuccess(String tag, Object response, Header[] headers) {
			if (null == response) {
				return;
			}
			if (!(response instanceof MasterHomePage)) {
				return;
			}
			MasterHomePage homepage = (MasterHomePage) response;
			// Only a non-null result with code 0 is used; any other reply leaves the header as
			// laid out.
			if (null == homepage.getResult() || 0 != homepage.getCode()) {
				return;
			}
			masterInfo = homepage.getResult();

			ViewContentHelper.setImgUrl(civ_master_avatar, masterInfo.getAvatar_file_small(), R.drawable.icon_none);
			ViewContentHelper.setText(tv_master_name, masterInfo.getRealname());
			if (null != masterInfo.getQcds_title()) {
				ViewContentHelper.setText(tv_master_title, masterInfo.getQcds_title().getText());
			} else {
				ViewContentHelper.setText(tv_master_title, "");
			}
			try {
				// The format string receives the readable service name from getServiceName; if
				// formatting throws, the error is logged and the intro text is left unchanged.
				ViewContentHelper.setText(tv_comment_introduce,
						String.format(getString(R.string.comment_master_introduce), getServiceName()));
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			// The service row is shown if at least one shortcut is open; for example, with only
			// phone open, the phone shortcut shows, the other two are hidden and the row stays
			// visible.
			boolean hasService = false;
			hasService |= setServiceVisible(ll_master_img_consult, masterInfo.getTxt_ask());
			hasService |= setServiceVisible(ll_master_tel_consult, masterInfo.getTel_ask());
			hasService |= setServiceVisible(ll_master_app, masterInfo.getService());
			if (hasService) {
				ll_master_service.setVisibility(View.VISIBLE);
			} else {
				ll_master_service.setVisibility(View.GONE);
			}

		}

		/**
		 * Maps the type string back to its display label; an unknown type gives an empty string.
		 */
		private String getServiceName() {
			if (TextUtils.equals("question", commentType)) {
				return "问答";
			} else if (TextUtils.equals("phone_consult", commentType)) {
				return "电话咨询";
			} else if (TextUtils.equals("p2p_consult", commentType)) {
				return "图文咨询";
			} else if (TextUtils.equals("subscribe", commentType)) {
				return "预约";
			} else if (TextUtils.equals("car_part", commentType)) {
				return "配件代购";
			} else {
				return "";
			}
		}

		/**
		 * A null service or an open value of 0 hides the view; any other open value shows it and
		 * returns true.
		 */
		private boolean setServiceVisible(View v, MasterHomePage.MasterHomePageService service) {
			boolean hasService = false;
			if (null == service) {
				v.setVisibility(View.GONE);
			} else {
				if (0 == service.getOpen()) {
					v.setVisibility(View.GONE);
				} else {
					v.setVisibility(View.VISIBLE);
					hasService = true;
				}
			}
			return hasService;
		}
	}

	/**
	 * Checks the user, the ids and the text before sending, then disables the submit button so
	 * repeated taps cannot post twice; only CommentCallback enables it again, and only on failure.
	 */
	private void submitEvaluate() {
		String uid = null;
		try {
			uid = CarmasterApplication.getInstance().getUserBean().getUid();
		} catch (Exception e) {
			BCBLog.d("", e);
		}

		if (TextUtils.isEmpty(uid)) {
			return;
		}

		if (TextUtils.isEmpty(commentType) || TextUtils.isEmpty(quesId) || TextUtils.isEmpty(masterId)) {
			ToastUtils.toast(this, "参数异常");
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		String eval_info = null;
		try {
			eval_info = et_comment_description.getText().toString().trim();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		// The trimmed text needs at least 2 characters: "a" or " a " is rejected, "ab" is
		// accepted.
		if (TextUtils.isEmpty(eval_info)) {
			ToastUtils.toast(this, "评价内容至少大于2个字符");
			return;
		} else if (eval_info.length() < 2) {
			ToastUtils.toast(this, "评价内容至少大于2个字符");
			return;
		}

		btn_comment_submit.setEnabled(false);
		params.put("comment", eval_info);
		params.put("uid", uid);
		params.put("target_id", quesId);
		params.put("mechanic_uid", masterId);
		params.put("type", commentType);
		// The star is sent as a decimal string, for example 2 becomes "2".
		params.put("star", "" + commentStar);
		// httpUtils is not declared in this class; it is created on the first submit and reused
		// afterwards.
		if (null == httpUtils) {
			httpUtils = new HttpUtils();
		}
		httpUtils.getData("comment", "https://api.comment-service.example/api6.1/service/comment", params,
				new CommentCallback(commentStar));

	}

	class CommentCallback implements HttpUtilInterFace {
		/**
		 * Holds the star as it was at submit time, so a radio change while the request is in
		 * flight does not change the reported result.
		 */
		private int mStar;

		public CommentCallback(int star) {
			mStar = star;
		}

		@Override
		public void onSuccess(String content, String tag, Header[] headers) {
			BaseEntity been = null;
			try {
				been = new Gson().fromJson(content, BaseEntity.class);
			} catch (Exception e) {
				BCBLog.d("", e);
			}
			// An unparsable body or a non-zero code enables submit again so the user can retry;
			// for a non-zero code the server's message is shown.
			if (null == been) {
				btn_comment_submit.setEnabled(true);
				Toast.makeText(CommentActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
			} else if (0 != been.getCode()) {
				btn_comment_submit.setEnabled(true);
				Toast.makeText(getContext(), "" + been.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				// No success toast is shown for one star; in every success case the event is
				// reported and the star goes back in the "star" extra with RESULT_OK.
				if (1 != mStar) {
					Toast.makeText(getContext(), "评价成功", Toast.LENGTH_SHORT).show();
				}
				CgiReport.getInstance().actionEvent("comment", quesId, masterId);
				Intent intent = new Intent();
				intent.putExtra("star", mStar);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}

		public Context getContext() {
			return CommentActivity.this;
		}

	}

	/**
	 * CommentActivity 支持的类型
	 *         <ul>
	 *         <li>问答</li>
	 *         <li>电话咨询</li>
	 *         <li>图文咨询</li>
	 *         <li>预约</li>
	 *         <li>配件代购</li>
	 *         </ul>
	 *         {@link #getType(String)} ("comment type") 获取枚举类型
	 * 
	 */
	public enum CommentType {
		QUESTION, TEL_CONSULT, IMG_CONSULT, SUBSCRIBE, PARTS, ERR;

		/**
		 * Turns a getConsultType string back into the enum; null or any unknown string gives ERR.
		 */
		public static CommentType getType(String type) {
			if ("question".equals(type)) {
				return QUESTION;
			} else if ("phone_consult".equals(type)) {
				return TEL_CONSULT;
			} else if ("p2p_consult".equals(type)) {
				return IMG_CONSULT;
			} else if ("subscribe".equals(type)) {
				return SUBSCRIBE;
			} else if ("car_part".equals(type)) {
				return PARTS;
			} else {
				return ERR;
			}
		}
	}

}
