/*
 * Shows the signed-in user's profile screen and the menu rows that lead to other screens. onCreate
 * binds the views, switches to a loading state and requests the user record. The HTTP callback
 * onSuccess routes each reply by its tag, "user" or "update", to JSON parsing and rendering. The
 * parsed user is stored in AppSession, the application object, the user center manager and shared
 * preferences. Picking a car comes back through onActivityResult, which posts the chosen series id
 * under the "update" tag.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		UserCenterManager.UserCenterListener, HttpUtilInterFace {
	
	private RelativeLayout networkLayout;
	private LinearLayout backLayout;
	private RelativeLayout progressLayout;
	private ScrollView scrollView;
	/**
	 * Assigned at field initialization and reused as the Context for intents, toasts, analytics
	 * events and preference writes.
	 */
	private Context context = this;
	private CircleImageView userAvatar;
	private EmojiTextView nameText;
	private TextView carText;
	private RelativeLayout carLayout;
	private RelativeLayout userLayout;
	private RelativeLayout askLayout;
	private RelativeLayout feedbackLayout;
	private ImageView sexIcon;
	/**
	 * Holds the series id most recently posted by updateUserSeries.
	 */
	private String seriesId;
	private RelativeLayout aboutLayout;
	private RelativeLayout hotLayout;
	private TextView networkText;

	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static UserInfoActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		instance = this;
		// Views must be bound before loadUserInfo, because showLoading immediately changes the
		// visibility of scrollView, progressLayout and networkLayout.
		initViews();
		
		loadUserInfo();
	}

	/**
	 * 页面初始化
	 */
	public void initViews() {
		scrollView = (ScrollView)findViewById(R.id.sv_user);

		sexIcon = (ImageView)findViewById(R.id.iv_sex);
		userAvatar = (CircleImageView)findViewById(R.id.iv_user);
		networkText = (TextView)findViewById(R.id.tv_network);
		nameText = (EmojiTextView)findViewById(R.id.tv_name);
		carText = (TextView)findViewById(R.id.tv_car);
		
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
		networkLayout = (RelativeLayout)findViewById(R.id.rl_network);
		
		backLayout = (LinearLayout)findViewById(R.id.ll_back);
		userLayout = (RelativeLayout)findViewById(R.id.rl_user);
		carLayout = (RelativeLayout)findViewById(R.id.rl_car);

		askLayout = (RelativeLayout)findViewById(R.id.rl_ask);
		aboutLayout = (RelativeLayout)findViewById(R.id.rl_about);
		hotLayout = (RelativeLayout)findViewById(R.id.rl_hot);

		feedbackLayout = (RelativeLayout)findViewById(R.id.rl_feedback);
		
		backLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		carLayout.setOnClickListener(this);
		askLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		hotLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
	}
	
	/**
	 * 加载用户信息
	 */
	public void loadUserInfo(){
		// Hides the content and the network panel and shows the progress panel; showContent
		// reverses this once onSuccess receives the "user" reply.
		showLoading();
		HashMap<String, String> hashMap = new HashMap<String, String>();

    	// The tag "user" is what onSuccess matches to route this reply.
    	httpUtils.getData("user", "http://api.service.example/api1.4/user/getinfo/", hashMap, this);
	}
	
	public void updateUserSeries(Intent intent){
		// Expects data whose extras carry "series_id"; a null intent or null extras throws here.
		seriesId = intent.getExtras().getString("series_id");
		// Only the progress panel is shown, so the profile content stays visible while the update
		// is posted.
		progressLayout.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("series_id", seriesId);
    	httpUtils.postData("update", "http://api.service.example/api1.4/user/update/", params, this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			// Overrides the transition of the activity closing on the previous line.
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.rl_user:				//用户设置
			MobclickAgent.onEvent(context, "Mine_Setting");
			Intent intent = new Intent(context, UserInfoSettingActivity.class);
			// Request code 101 makes onActivityResult redraw the header from
			// AppSession.currentUser when this screen returns.
			startActivityForResult(intent, 101);
			break;
		case R.id.tv_network:			//重新加载	
			loadUserInfo();
			break;
		case R.id.rl_ask:				//我的问答
			MobclickAgent.onEvent(context, "Mine_MyQestClick");
			Intent intent2 = new Intent(context, UserQuestionAskListActivity.class);
			startActivity(intent2);

			break;
		case R.id.rl_car:				//升级爱车
			MobclickAgent.onEvent(context, "Mine_MyCar");
			Intent intent3 = new Intent(context, BrandsActivity.class);
			// The series update in onActivityResult is triggered by result code 103, not by this
			// request code.
			startActivityForResult(intent3, 103);
			break;
		case R.id.rl_hot:				//热门推荐
			Intent intent4 = new Intent(context, HotRecommendActivity.class);
			startActivity(intent4);
			break;
		case R.id.rl_feedback:			//意见反馈		
			Intent intent6 = new Intent(context, FeedBackActivity.class);
			startActivity(intent6);
			break;
		case R.id.rl_about:				//关于我们
			MobclickAgent.onEvent(context, "Mine_AboutUs");
			Intent intent7 = new Intent(context, AboutActivity.class);
			intent7.putExtra("url", "http://api.carapp.example/api6.1/web/userabout");
			startActivity(intent7);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//若用户修改信息或者车系
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 103 posts the returned series; otherwise a return from request 101 redraws
		// avatar, name and sex icon from AppSession.currentUser without a network call.
		if(resultCode == 103)
			updateUserSeries(data);
		else if(requestCode == 101){
			// An empty avatar URL skips loading, leaving whatever image is already shown.
			if(!AppSession.currentUser.getAvatar_file_small().equals("")){
				this.imageLoader.displayImage(AppSession.currentUser.getAvatar_file_small(), userAvatar, options);
			}
			nameText.setText(EmojiParser.parse(AppSession.currentUser.getUser_name()));
			if(AppSession.currentUser.getSex() == 1){
				sexIcon.setBackgroundResource(R.drawable.icon_man_new);
			}else if(AppSession.currentUser.getSex() == 2){
				sexIcon.setBackgroundResource(R.drawable.icon_woman_new);
			}else{
				// Any sex value other than 1 or 2 hides the icon; neither of the other branches
				// sets it visible again.
				sexIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Both UserCenterListener callbacks are implemented with empty bodies.
	 */
	@Override
	public void onUserLogin(UserBean userBean) {
		
	}

	@Override
	public void onUserUpdate(UserBean userBean) {
		
	}

	@Override
	public void onSuccess(String response, String urlType, org.apache.http.Header[] headers) {
		if(urlType.equals("user")){
			// For the "user" tag a null response still shows the content, rendered from the bean
			// already held by CarmasterApplication.
			if(response == null){
				showContent();
				UserBean userBean = CarmasterApplication.getInstance().getUserBean();
				displayUser(userBean);
			}else{
				showContent();
				parseUserResponse(response);
			}
		}else if(urlType.equals("update")){
			// The progress panel is hidden before the response is checked, so it clears on both
			// failure and success.
			progressLayout.setVisibility(View.GONE);
			if(response == null){
				ToastUtils.showToast(context, "网络异常");
			}else{
				parseUserResponse(response);
			}
		}
	}

	/**
	 * Renders a given bean and mirrors its city, brand and series fields into shared preferences.
	 * parseUserResponse repeats the same writes and rendering for a server result.
	 */
	public void displayUser(UserBean userBean){
		AppSession.currentUser = userBean;
		SharedPreferencesUtils.putString(context, "cityid", String.valueOf(userBean.getCity_id()));
		SharedPreferencesUtils.putString(context, "brand_id", String.valueOf(userBean.getBrand_id()));

		SharedPreferencesUtils.putString(context, "brand_name", userBean.getBrand_name());

		SharedPreferencesUtils.putString(context, "series_id", String.valueOf(userBean.getSeries_id()));

		SharedPreferencesUtils.putString(context, "series_name", userBean.getSeries_name());

		// Marks in preferences that brand data has been stored.
		SharedPreferencesUtils.putString(context, "brands", "true");
		if(!userBean.getAvatar_file_small().equals("")){
			this.imageLoader.displayImage(userBean.getAvatar_file_small(), userAvatar, options);
		}
		String name = userBean.getUser_name();
    	// Names over 16 characters are cut to 14 plus "...", so a 20-character name shows as 17
    	// characters; a name of exactly 16 is shown whole.
    	if(name.length() > 16){
    		name = name.substring(0,14) + "...";
    		nameText.setText(EmojiParser.parse(name));
    	}else{
    		nameText.setText(EmojiParser.parse(name));
    	}
		
		if(userBean.getSex() == 1){
			sexIcon.setBackgroundResource(R.drawable.icon_man_new);
		}else if(userBean.getSex() == 2){
			sexIcon.setBackgroundResource(R.drawable.icon_woman_new);
		}else{
			sexIcon.setVisibility(View.GONE);
		}
		// A brand id of 0 shows a prompt to choose a model. Otherwise brand and series names are
		// joined with no separator, read from AppSession.currentUser, which was just set to this
		// bean.
		if(userBean.getBrand_id() == 0){
			carText.setText("请选择车型");
		}else{
			carText.setText(AppSession.currentUser.getBrand_name() + AppSession.currentUser.getSeries_name());
		}
	}
	
	public void parseUserResponse(String response){
		// A code of 0 is treated as success; any other code shows the server's message instead.
		UserBeanResponse userResponse = new Gson().fromJson(response, UserBeanResponse.class);
		if(userResponse.getCode() == 0){
			// The same result object is handed to the application, the user center manager and
			// AppSession, so later screens reading any of them see this reply.
			CarmasterApplication.getInstance().setUserBean(userResponse.getResult());
			UserCenterManager.getInstance().updateUserBean(userResponse.getResult());
			
			AppSession.currentUser = userResponse.getResult();
			
			SharedPreferencesUtils.putString(context, "cityid", String.valueOf(userResponse.getResult().getCity_id()));
	
			SharedPreferencesUtils.putString(context, "brand_id", String.valueOf(userResponse.getResult().getBrand_id()));
	
			SharedPreferencesUtils.putString(context, "brand_name", userResponse.getResult().getBrand_name());
	
			SharedPreferencesUtils.putString(context, "series_id", String.valueOf(userResponse.getResult().getSeries_id()));
	
			SharedPreferencesUtils.putString(context, "series_name", userResponse.getResult().getSeries_name());
	
			SharedPreferencesUtils.putString(context, "brands", "true");
			if(!userResponse.getResult().getAvatar_file_small().equals("")){
				this.imageLoader.displayImage(userResponse.getResult().getAvatar_file_small(), userAvatar, options);
			}
			String name = userResponse.getResult().getUser_name();
        	if(name.length() > 16){
        		name = name.substring(0,14) + "...";
        		nameText.setText(EmojiParser.parse(name));
        	}else{
        		nameText.setText(EmojiParser.parse(name));
        	}
			
			if(userResponse.getResult().getSex() == 1){
				sexIcon.setBackgroundResource(R.drawable.icon_man_new);
			}else if(userResponse.getResult().getSex() == 2){
				sexIcon.setBackgroundResource(R.drawable.icon_woman_new);
			}else{
				sexIcon.setVisibility(View.GONE);
			}
			if(userResponse.getResult().getBrand_id() == 0){
				carText.setText("请选择车型");
			}else{
				carText.setText(AppSession.currentUser.getBrand_name() + AppSession.currentUser.getSeries_name());
			}
		}else{
			// On failure no fields or preferences are changed, only a toast is shown.
			ToastUtils.showToast(context, userResponse.getMessage());
		}
	}

	/**
	 * Loading state: only the progress panel is visible.
	 */
	public void showLoading(){
		scrollView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		networkLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Content state: only the scroll view is visible.
	 */
	public void showContent(){
		scrollView.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		networkLayout.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // The analytics session calls are paired here and in onPause so time on this screen is
	    // tracked.
	    MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(context);
	}

}
