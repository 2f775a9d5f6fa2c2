/*
 * Bridges React Native JavaScript calls to native Android actions under the module name
 * TMReactBridgeManager. Each constructor fills only some of the activity and callback fields. Most
 * bridge methods that use a callback check it for null first and do nothing when the creating
 * screen did not supply it. Methods either send data back through a JavaScript Callback (search
 * defaults, unread counts, signed request strings) or forward user actions to the callbacks, start
 * activities, log analytics events or finish the hosting activity. Several close methods clear
 * mActivity after finishing it, so later calls on the same instance that need the activity become
 * no-ops.
 */
package com.eldara.carmaster.payutil;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.rnmodule.CouponPackager;
import com.eldara.carmaster.rnmodule.ExploreCellClick;
import com.eldara.carmaster.rnmodule.SelectListPackager;
import com.eldara.carmaster.ui.QuestionAddActivity;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.loopj.http.bcb.CMSignUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMReactBridgeManager extends ReactContextBaseJavaModule {
	/**
	 * Screen that hosts the React view. It is used for toasts, analytics, starting activities and
	 * finishing, and the close methods set it to null.
	 */
	private Activity mActivity;
	private SelectListPackager.selectCallback mSelecCallback;
	private WXBindingCallback bindcallback;
	private CouponPackager.ModuleCallback mCallback;
	/**
	 * Kept across calls and overwritten only when a user bean exists. It starts null, so the
	 * unread lookup is skipped until a user has been seen.
	 */
	private String uid;
	private ConsultCallback consultCallback;

	/**
	 * Only this constructor sets mCallback, which the selection, sharing, web view, coupon,
	 * detail, brand, master page and login methods need.
	 */
	public TMReactBridgeManager(Activity activity,
			ReactApplicationContext reactContext,
			CouponPackager.ModuleCallback callback) {
		super(reactContext);
		this.mActivity = activity;
		this.mCallback = callback;
	}

	public TMReactBridgeManager(Activity activity,
			ReactApplicationContext reactContext) {
		super(reactContext);
		this.mActivity = activity;
	}

	/**
	 * Only this constructor sets mSelecCallback, which selectValueId needs.
	 */
	public TMReactBridgeManager(Activity activity,
			ReactApplicationContext reactContext,
			SelectListPackager.selectCallback callback) {
		super(reactContext);
		this.mActivity = activity;
		this.mSelecCallback = callback;
	}

	/**
	 * 微信绑定
	 * 
	 * @param activity
	 * @param wxBindingCallback
	 * @param context
	 */
	public TMReactBridgeManager(Activity activity,
			WXBindingCallback wxBindingCallback,
			ReactApplicationContext context) {
		super(context);
		mActivity = activity;
		this.bindcallback = wxBindingCallback;
	}

	@Override
	public String getName() {
		return "TMReactBridgeManager";
	}

	 /**
	  * Sets both the binding and the consult callbacks; toPay does nothing on instances built by
	  * any other constructor.
	  */
	 public TMReactBridgeManager(Activity activity,
			WXBindingCallback callback, ConsultCallback consultCallback,
			ReactApplicationContext reactContext) {
		super(reactContext);
		this.mActivity = activity;
		this.bindcallback = callback;
		this.consultCallback=consultCallback;
		 
	}
	 

	/**
	 * Copies the application's hot and part string lists into two JavaScript arrays, keeping their
	 * order. A null list yields an empty array, so the callback always receives both arrays as two
	 * arguments.
	 */
	@ReactMethod
	public void getSearchDefaultData(Callback dataCallBack) {

		WritableArray hotArray = Arguments.createArray();
		WritableArray partArray = Arguments.createArray();
		if (CarmasterApplication.getHot() != null) {
			List<String> hotList = CarmasterApplication.getHot();
			for (int i = 0; i < hotList.size(); i++) {
				hotArray.pushString(hotList.get(i));
			}
		}

		if (CarmasterApplication.getPart() != null) {
			List<String> partList = CarmasterApplication.getPart();
			for (int i = 0; i < partList.size(); i++) {
				partArray.pushString(partList.get(i));
			}
		}
		dataCallBack.invoke(hotArray, partArray);

	}

	/**
	 * Builds one JSON string of the form {"idArr":[{"qid":…,"count":…}]} that lists only
	 * conversations with unread messages. For example, conversations with 2, 0 and 5 unread
	 * produce two entries. When no uid is known, the callback is never invoked.
	 */
	@ReactMethod
	public void getUnreadConversationcallBack(Callback dataCallBack) {

		if(CarmasterApplication.getInstance().getUserBean() != null){
			uid = CarmasterApplication.getInstance().getUserBean().getUid();
		}
		if (!TextUtils.isEmpty(uid)) {
			ArrayList<String> questionId = new ArrayList<String>();
			JSONArray array = new JSONArray();
			JSONObject idarrs = new JSONObject();

			List<CMConversation> conversations = ImClient.getInstance()
					.getConversations(uid);
			for (CMConversation conversation : conversations) {
				int unread_count = conversation.getUnread_count();
				if (unread_count > 0) {
					JSONObject object = new JSONObject();

					try {
						object.put("qid", conversation.getQuestion_id());
						object.put("count", conversation.getUnread_count());
						array.put(object);
					} catch (JSONException e) {
						// An entry that fails is logged and skipped, and the remaining
						// conversations are still added.
						BCBLog.d("", e);
					}
				}
			}
			try {
				idarrs.put("idArr", array);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			questionId.add(idarrs.toString());

			// toArray yields an Object[] holding one string, and invoke spreads it as varargs, so
			// JavaScript receives that string as its single argument.
			dataCallBack.invoke(questionId.toArray());
		}
	}

	/**
	 * 获取http 签名
	 * 
	 * @param sendDate
	 * @param dataCallBack
	 */
	@ReactMethod
	public void httpSign(ReadableMap sendDate, Callback dataCallBack) {
		// Merges the JavaScript parameters into the application's public parameters and adds fixed
		// nonce_str and source entries. It then signs the map and returns it to JavaScript as a
		// key=value&… string, with the signature stored under token.
		Log.d("[httpSign]", sendDate.toString());
		ReadableMapKeySetIterator mapKeySeyIterator = sendDate.keySetIterator();
		HashMap<String, String> map = new HashMap<String, String>();
		String Value = "";
		String Key = "";
		// Parameters are merged into whatever map getPubParams returns; whether that map is shared
		// or a copy depends on that method.
		map = CarmasterApplication.getInstance().getPubParams();
		while (mapKeySeyIterator.hasNextKey()) {
			Key = mapKeySeyIterator.nextKey();
			// Only numbers, strings and booleans are carried over, and numbers are read as ints.
			// Nested maps, arrays and nulls are left out of the signature. For example, {a:1,
			// b:"x"} adds a=1 and b=x.
			switch (sendDate.getType(Key)) {
			case Number:
				Value = String.valueOf(sendDate.getInt(Key));
				map.put(Key, Value);
				break;

			case String:
				Value = sendDate.getString(Key);
				map.put(Key, Value);
				break;

			case Boolean:
				Value = String.valueOf(sendDate.getBoolean(Key));
				map.put(Key, Value);
				break;

			case Map:
				break;

			case Array:
				break;

			case Null:
				break;

			default:
			}
		}
		// These are put after the caller's keys, so they replace any JavaScript parameter with the
		// same name.
		map.put("nonce_str", "mxb896wer8");
		map.put("source", "android");
		final String token = "YOUR_SIGN_TOKEN";
		String signs = CMSignUtils.signWithToken(map, token);
		// The signature is computed before token is added, so it covers every entry except the
		// signature itself.
		map.put("token", signs);
		StringBuffer signString = new StringBuffer();
		// The pairs follow the HashMap's iteration order, not insertion order. The map always
		// holds at least nonce_str, source and token, so cutting the trailing ampersand never
		// meets an empty buffer. For example, {a=1, token=s} becomes a=1&token=s.
		for (Object aKey : map.keySet()) {
			signString.append(aKey.toString() + "=" + map.get(aKey) + "&");
		}
		String substring = signString
				.substring(0, signString.length() - "&".length());
		Log.d("consuletR_", substring);
		dataCallBack.invoke(substring);
	}

	/**
	 * 点击绑定微信
	 */
	@ReactMethod
	public void bindWechat() {
		// Forwards true to BindorUnbind, and the call is ignored when no binding callback was
		// supplied.
		if (bindcallback != null)
			bindcallback.BindorUnbind(true);
	}
	/**
	 * rn 调起支付
	 * 
	 */
	@ReactMethod
	public void toPay(ReadableMap msg){
		// Reads question_id and consult_type as strings and consult_price_amount as a double, then
		// hands them to the consult callback.
		if (consultCallback != null){
			String question_id =msg.getString("question_id");
			double consult_price_amount=msg.getDouble("consult_price_amount");
			String consult_type=msg.getString("consult_type");
			consultCallback.toPay(question_id, consult_price_amount, consult_type);
		}


	}

	/**
	 * rn 显示toast
	 * 
	 */
	@ReactMethod
	public void mbprogressShow(String msg) {
		if (mActivity != null) {
			// Concatenating an empty string turns a null message into the text "null" rather than
			// passing null to the toast.
			ToastUtils.toast(mActivity, msg + "");
		}
	}

	@ReactMethod
	public void selectValueId(ReadableMap map) {
		// Forwards the four string fields to the selection callback and then finishes the screen.
		// Unlike the close methods, it does not clear mActivity.
		if (mSelecCallback != null && mActivity != null) {
			String value = map.getString("value");
			String tag = map.getString("tag");
			String left = map.getString("left");
			String right = map.getString("right");
			mSelecCallback.selectValue(value, tag, left, right);
			mActivity.finish();
		}

	}

	/**
	 * 跳转选择列表
	 * 
	 */
	@ReactMethod
	public void toSelectList(String type) {
		if (mCallback != null) {
			mCallback.toSelectList(type);
		}
	}

	/**
	 * 按车系id选择车型
	 * 
	 */
	@ReactMethod
	public void toSelectCarByid(String serice_id) {
		if (mCallback != null) {
			mCallback.toSelectCarById(serice_id);
		}
	}

	/**
	 * rn关闭页面
	 * 
	 */
	@ReactMethod
	public void onCloseCard() {
		// Setting mActivity to null after finish makes repeated close calls harmless, and later
		// calls on this instance no longer touch the finished activity.
		if (mActivity != null) {
			mActivity.finish();
			mActivity = null;
		}
	}

	/**
	 * rn点击分享按钮
	 * 
	 */
	@ReactMethod
	public void shareClick() {
		if (mCallback != null) {
			mCallback.shareToThird();
		}
	}

	/**
	 * 原生本地web view
	 * 
	 */
	@ReactMethod
	public void toFindWebView(ReadableMap urlDic) {
		// Copies only the keys that are present into an ExploreCellClick, reading needs_authorized
		// as an int. The cell is still sent to the callback when none of the keys is set.
		if (urlDic != null && mCallback != null) {
			ExploreCellClick cell = new ExploreCellClick();
			if (urlDic.hasKey("url")) {
				cell.setUrl(urlDic.getString("url"));
			}
			if (urlDic.hasKey("needs_authorized")) {
				cell.setNeedAuthorized(urlDic.getInt("needs_authorized"));
			}

			if (urlDic.hasKey("UMEvent")) {
				cell.setUMEvent(urlDic.getString("UMEvent"));
			}

			mCallback.onObject(cell);
		}
	}

	/**
	 * 点击使用优惠券 返回优惠券数据
	 * 
	 */
	@ReactMethod
	public void onSelectCard(ReadableMap map) {
		// Reads amount and limit as strings and reads id as an int, which is turned into text (id
		// 7 becomes "7"). Keys that are absent are left out of the map.
		if (mCallback != null) {
			HashMap<String, String> values = new HashMap<String, String>();
			if (map.hasKey("amount")) {
				values.put("amount", map.getString("amount"));
			}
			if (map.hasKey("id")) {
				values.put("id", map.getInt("id") + "");
			}

			if (map.hasKey("limit")) {
				values.put("limit", map.getString("limit") + "");
			}
			mCallback.onMapValue(values);
		}
	}

	@ReactMethod
	public void RnMobclickAgent(ReadableMap map) {
		// Both event names start empty. If reading loginEvent throws, unLoginEvent is not read and
		// stays empty. The event that is sent depends on whether a user bean exists at call time.
		String loginEvent = "";
		String unLoginEvent = "";
		if (mActivity != null) {
			try {
				loginEvent = map.getString("loginEvent");
				unLoginEvent = map.getString("unLoginEvent");
			} catch (Exception ex) {
				BCBLog.d("", ex);

			}
			if (CarmasterApplication.getInstance().getUserBean() == null) {
				MobclickAgent.onEvent(mActivity, unLoginEvent);
			} else {
				MobclickAgent.onEvent(mActivity, loginEvent);
			}
		}
	}

	/**
	 * rn关闭页面
	 */
	@ReactMethod
	public void onCloseClick() {
		// Same close behaviour as onCloseCard.
		if (mActivity != null) {
			mActivity.finish();
			mActivity = null;
		}
	}

	/**
	 * rn关闭页面
	 */
	@ReactMethod
	public void quitSelectMaster() {
		if (mActivity != null) {
			mActivity.finish();
			mActivity = null;
		}
	}

	/**
	 * 搜索结果点击跳转问题详情
	 */
	@ReactMethod
	public void onSearchCellClick(ReadableMap questionData, ReadableMap userData) {
		// The catch covers both a null mCallback and a missing or non-int question_id, and in
		// either case the click is only logged. userData is not read.
		try {
			mCallback.toDetail(questionData.getInt("question_id") + "");
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	/**
	 * 本地跳转提交问题 不需要传递值
	 */
	@ReactMethod
	public void toSubmit() {
		if (mActivity != null) {

			// Logs a different analytics event for logged-in and guest users, then opens the
			// question form with custom enter and exit animations.
			if (CarmasterApplication.getInstance().getUserBean() != null) {
				MobclickAgent.onEvent(mActivity, "Main_SearchClick_Ask");
			} else {
				MobclickAgent.onEvent(mActivity, "Nlogin_SearchClick_Ask");
			}
			Intent intent_question = new Intent(mActivity,
					QuestionAddActivity.class);
			mActivity.startActivity(intent_question);
			mActivity.overridePendingTransition(R.anim.push_bottom_in,
					R.anim.still);
		}
	}

	/**
	 * 跳转选择品牌
	 * 
	 */

	@ReactMethod
	public void toSelectBrand() {
		if (mCallback != null) {
			mCallback.toSelectBrand();
		}

	}

	/**
	 * 跳转技师主页
	 * 
	 */

	@ReactMethod
	public void toNewMechine(String uid) {
		// The uid parameter shadows the field, so the cached uid is left untouched.
		if (mCallback != null) {
			mCallback.toMasterPage(uid);

		}

	}

	/**
	 * 绑定手机区域 关闭按钮
	 * 
	 * @param map
	 */

	@ReactMethod
	public void onCloseBindPhone(ReadableMap map) {
		// A null map finishes the screen without clearing mActivity. Otherwise the phone and uid
		// values that are present are forwarded as a map, and the screen stays open.
		if (map == null) {
			if (mActivity != null) {
				mActivity.finish();
			}
		} else {
			if (mCallback != null) {
				HashMap<String, String> values = new HashMap<String, String>();
				if (map.hasKey("phone")) {
					values.put("phone", map.getString("phone"));
				}
				if (map.hasKey("uid")) {
					values.put("uid", map.getString("uid"));
				}

				mCallback.onMapValue(values);
			}

		}

	}

	/**
	 * 跳转登录
	 * 
	 */

	@ReactMethod
	public void toLogin() {
		if (mCallback != null) {
			mCallback.toLogin();
		}
	}

}
