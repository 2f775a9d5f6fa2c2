/*
 * Shows the signed-in user's profile (nickname, avatar, sex, city) and sends edits of it to the
 * server. onStart fills the views from the application's user bean. Clicks open bottom dialogs or
 * child activities, and their results arrive in onActivityResult, which posts an update tagged
 * "city", "sex" or "avatar". A new image is first uploaded under the tag "image", and the returned
 * URL is then posted as the avatar. onSuccess routes each reply by its tag to a parser that, on
 * code 0, stores the returned user in the application, AppSession.user and UserCenterManager. The
 * activity is registered as a UserCenterManager listener from onCreate to onDestroy, and
 * onUserUpdate redraws the views.
 */
package com.eldara.carmaster.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.TagAliasCallback;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.image.BitmapTools;
import com.eldara.carmaster.image.Util;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.manager.UserCenterManager.UserCenterListener;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.eldara.log.BCBLog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class UserInfoSettingActivity extends BaseActivity implements OnClickListener, TagAliasCallback, UserCenterListener, HttpUtilInterFace{
	private Context context;
	private RelativeLayout rl_logo, rl_name, rl_sex, rl_region, rl_progress;
	private LinearLayout ll_back;
	private TextView tv_sex, tv_region;
	private CircleImageView iv_logo;
	private EmojiTextView tv_name;
	private ImageView iv_sex;
	/**
	 * Path of the image to display and upload. It starts as the camera output path, then holds the
	 * path of the copy that BitmapTools.getImageFromBitmap saves.
	 */
	private String imagePath;
	/**
	 * URL taken from the "url" field of the image-upload reply and sent as the "avatar" parameter
	 * in updateAvatar.
	 */
	private String avatar;
	/**
	 * City name returned by CityActivity; it is shown in tv_region only after the server accepts
	 * cityid.
	 */
	private String city;
	private String cityid;
	/**
	 * Requested sex, where 1 is shown as male and 2 as female. It is kept until the "sex" reply
	 * arrives, because pullJsonSexData draws from this field rather than from the response.
	 */
	private int sex;
	/**
	 * Camera output file. It is saved across recreation because the camera app may run long enough
	 * for this activity to be destroyed, and requestCode 1 reads its path afterwards.
	 */
	private File photoFile;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // Restores the capture target written by onSaveInstanceState so the camera result can
        // still be found after a restart.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_user_setting);
        initView();
        // Must be paired with removeListener in onDestroy, or the manager would keep calling a
        // finished activity.
        UserCenterManager.getInstance().addListener(this);
    }
	
	@Override
	protected void onStart() {
		// Runs on every return to the screen, so edits made elsewhere through the application's
		// user bean are picked up.
		setData();
		super.onStart();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only set once a camera capture has been started, so nothing is stored before that.
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getPath());
		}
	}
	
	@Override
	protected void onDestroy() {
		UserCenterManager.getInstance().removeListener(this);
		super.onDestroy();
	}
	
	public void initView(){
		rl_progress=(RelativeLayout) findViewById(R.id.rl_progress);
		rl_logo=(RelativeLayout) findViewById(R.id.rl_logo);
		rl_name=(RelativeLayout) findViewById(R.id.rl_name);
		rl_sex=(RelativeLayout) findViewById(R.id.rl_sex);
		rl_region=(RelativeLayout) findViewById(R.id.rl_region);
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		tv_name=(EmojiTextView) findViewById(R.id.tv_name);
		tv_sex=(TextView) findViewById(R.id.tv_sex);
		tv_region=(TextView) findViewById(R.id.tv_region);
		iv_logo=(CircleImageView) findViewById(R.id.iv_logo);
		iv_sex=(ImageView) findViewById(R.id.iv_sex);
		
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("车主信息");
		
		
		ll_back.setOnClickListener(this);
		rl_logo.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_sex.setOnClickListener(this);
		rl_region.setOnClickListener(this);
		
	}
	
	/**
	 * Reads every field from CarmasterApplication's user bean. The catch covers the whole block,
	 * so a null bean leaves the remaining views unchanged and only logs the error.
	 */
	private void setData() {
		try {
			AppSession.user = CarmasterApplication.getInstance().getUserBean();
			tv_name.setText(EmojiParser.demojizedText(CarmasterApplication.getInstance().getUserBean().getUser_name()));
			
			if(!TextUtils.isEmpty(CarmasterApplication.getInstance().getUserBean().getAvatar_file_small())){
				imageLoader.displayImage(CarmasterApplication.getInstance().getUserBean().getAvatar_file_small(),iv_logo,options);
			}
			// Sex 2 means female and 1 means male; any other value shows 未知 and leaves iv_sex
			// showing its previous image.
			if(CarmasterApplication.getInstance().getUserBean().getSex()==2){
				tv_sex.setText("女");
				iv_sex.setImageResource(R.drawable.icon_user_woman);
			}else if (CarmasterApplication.getInstance().getUserBean().getSex()==1) {
				tv_sex.setText("男");
				iv_sex.setImageResource(R.drawable.icon_user_man);
			}else {
				tv_sex.setText("未知");
			}

			if(TextUtils.isEmpty(CarmasterApplication.getInstance().getUserBean().getCity())){
				tv_region.setText("未知");
			}else {
				tv_region.setText(CarmasterApplication.getInstance().getUserBean().getCity());
			}
		} catch (Exception e) {
			BCBLog.e("",e);
		}
	}
	
	//更新城市数据的网络请求
	private void updateCity(){
		// The city, sex and avatar updates each post a single field to the same endpoint. The tag
		// passed to postData is the only thing onSuccess uses to tell the replies apart.
		rl_progress.setVisibility(View.VISIBLE);
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("city", cityid);
		httpUtils.postData("city", "https://api.service.example/api6.1/user/update", params, this);
	}
	
	private void updateSex(){
		rl_progress.setVisibility(View.VISIBLE);
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("sex", String.valueOf(sex));
		httpUtils.postData("sex", "https://api.service.example/api6.1/user/update", params, this);
	}
	
	/**
	 * 图片头像上传网络请求
	 */
	private void updateAvatar(){
		rl_progress.setVisibility(View.VISIBLE);
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("avatar", avatar);
		httpUtils.postData("avatar", "https://api.service.example/api6.1/user/update", params, this);
	}
	
	//显示底部弹出框
	private void showImage() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int dialogW = dm.widthPixels; // 获取屏幕的宽
		// The dialog is shown before its window content is replaced, because showing it installs
		// the default content, which would otherwise overwrite the custom layout.
		final AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setBackgroundDrawableResource(R.color.transparent);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		window.setContentView(R.layout.activity_image_select);
		LinearLayout layout = (LinearLayout) window.findViewById(R.id.ll_root);
		TextView tv_take_photo = (TextView) window.findViewById(R.id.tv_take_photo);
		TextView tv_pick_photo = (TextView) window.findViewById(R.id.tv_pick_photo);
		TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		tv_take_photo.setOnClickListener(new OnClickListener() {
			@SuppressLint("SimpleDateFormat") @Override
			public void onClick(View v) {
				Date date = new Date();
			    // The file name is fourteen digits, from year down to second, so two captures
			    // within the same second would share a name.
			    final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			    final String time = sdf.format(date);
			    photoFile = new File(Environment.getExternalStorageDirectory()+"/my_camera/"+time+".jpg");
			    // The camera app cannot write into a directory that does not exist, so the folder
			    // is created first.
			    if(!photoFile.getParentFile().exists()){
			    	photoFile.getParentFile().mkdirs();
			    }
				imagePath = photoFile.getPath();	   
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes the full image to photoFile.
				// onActivityResult therefore reads that file rather than the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				// Request code 1 is the camera branch in onActivityResult, and code 2 below is the
				// gallery branch.
				startActivityForResult(intent, 1);
				ad.dismiss();
			}
		});
		tv_pick_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 2);
				ad.dismiss();
			}
		});
	}
	
	//显示性别底部选择框
	private void selectSex() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int dialogW = dm.widthPixels; // 获取屏幕的宽
		final AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setBackgroundDrawableResource(R.color.transparent);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		window.setContentView(R.layout.activity_dialog_sex_bottom);
		LinearLayout layout = (LinearLayout) window.findViewById(R.id.ll_root);
		RelativeLayout rl_man = (RelativeLayout) window.findViewById(R.id.rl_man);
		RelativeLayout rl_woman = (RelativeLayout) window.findViewById(R.id.rl_woman);
		RelativeLayout rl_cancle = (RelativeLayout) window.findViewById(R.id.rl_cancle);	
		rl_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		rl_man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				MobclickAgent.onEvent(context, "PersonalSetting_maleClick");
				// Choosing the sex the user already has only closes the dialog and sends no
				// request.
				if(AppSession.user.getSex()!=1){
					sex=1;
					updateSex();
				}
			}
		});
		rl_woman.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				MobclickAgent.onEvent(context, "PersonalSetting_femaleClick");
				if(AppSession.user.getSex()!=2){
					sex=2;
					updateSex();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// City and nickname are started with request codes 101 and 102. onActivityResult, however,
		// recognises those screens by resultCode 101, 102 and 1215, not by request code.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_sex:
			MobclickAgent.onEvent(context, "PersonalSetGender");
			selectSex();
			break;
		case R.id.rl_region:
			MobclickAgent.onEvent(context, "Personal_CityClick");
			Intent intent_region = new Intent (context, CityActivity.class);
			startActivityForResult(intent_region, 101);
			break;
		case R.id.rl_logo:
			MobclickAgent.onEvent(context, "Personal_IconClick");
			showImage();
			break;
			
		case R.id.rl_name:
			MobclickAgent.onEvent(context, "Personal_nameClick");
			Intent intent_nick = new Intent (context, NickUpdateActivity.class);
			startActivityForResult(intent_nick, 102);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These branches test resultCode only. CityActivity is expected to return 101 with "name"
		// and "id" extras; without data nothing is sent.
		if(resultCode==101){
			if(data!=null){
				Bundle b = data.getExtras(); //data为B中回传的Intent	
				city = b.getString("name");
				cityid = b.getString("id");
				updateCity();
			}
		}else if (resultCode == 1215) {
			setData();
		}
			
		// This chain is separate from the resultCode checks above and matches the request codes
		// set in showImage. Both image paths decode a bitmap, save a copy, then preview and upload
		// it.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bitmap bitmap = Util.loadBitmap(photoFile.getPath(), context);
			if (bitmap != null) {
				imagePath = BitmapTools.getImageFromBitmap(bitmap, context);// 保存图片
				addImage(imagePath);
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// A bitmap that fails to load or exhausts memory is only logged, so no upload starts
			// and the old avatar stays.
			Uri originalUri = data.getData(); // 获得图片的uri
			ContentResolver resolver = getContentResolver();
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri); // 显得到bitmap图片
				if (bitmap == null) {
					return;
				}
				imagePath = BitmapTools.getImageFromBitmap(bitmap, context);// 保存图片
				addImage(imagePath);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		} else if (resultCode == 102) {
			// The nickname is read from AppSession.user, not from the returned intent.
			tv_name.setText(EmojiParser.demojizedText(AppSession.user.getUser_name()));
		}
	}
	
	/**
	 * Decodes the saved copy at the logo view's layout size and scales it to exactly that width
	 * and height. The upload starts only when decoding succeeds, so a failed decode neither
	 * changes the preview nor sends anything.
	 */
	private void addImage(String path) {
		ViewGroup.LayoutParams params = iv_logo.getLayoutParams();
		Bitmap bitmap = BitmapTools.decodeBitmap(imagePath, params.width, params.height);
		if (bitmap != null) {
			bitmap = BitmapTools.zoomImage(bitmap, params.width, params.height);
			iv_logo.setImageBitmap(bitmap);
			upload();
		}
	}
	
	@Override
	public void onSuccess(String data, String tag, Header[] headers) {
		// The progress overlay is hidden for every tag. For "image" it is shown again at once when
		// updateAvatar posts the follow-up request.
		rl_progress.setVisibility(View.GONE);
		// For city, sex and avatar a null reply is dropped silently, while "phone", "update" and
		// "image" show a toast.
		if(tag.equals("city")){
			if(data!=null){
				pullJsonCityData(data);
			}
		}else if (tag.equals("phone")) {
			if(data==null){
				ToastUtils.toast(context, "网络异常");
			}else {
				pullJsonPhoneData(data);
			}
			
		}else if (tag.equals("update")) {
			if(data==null){
				ToastUtils.toast(context, "网络异常");
			}else {
				pullJsonUserData(data);
				Log.d("userinfo", data);
			}
			
		}else if (tag.equals("sex")) {
			if(data!=null){
				pullJsonSexData(data);
			}
		}else if (tag.equals("avatar")) {
			if(data!=null){
				pullJsonAvatarData(data);
			}
		}else if (tag.equals("image")) {
			if(data==null){
				rl_progress.setVisibility(View.GONE);
				ToastUtils.toast(context, "图片上传失败");
			}else {
				try {
					// A reply without "url" throws here and is only logged, so the avatar is never
					// updated on the server even though the preview already shows the new picture.
					avatar = new JSONObject(data).getString("url");
					updateAvatar();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 解析返回城市Json
	 * @param data 返回的json
	 */
	private void pullJsonCityData(String data) {
		// Any parsing failure is only logged and leaves tv_region as it was.
		try {
			JSONObject obj=new JSONObject(data);
			int code=obj.getInt("code");
			if(code==0){
				// The region text comes from the name chosen in CityActivity, not from the
				// response.
				tv_region.setText(city);
				// The same parsed user is written to the application, UserCenterManager and
				// AppSession so that all three stay consistent.
				UserBeanResponse userBeanExtend = new Gson().fromJson(data, UserBeanResponse.class);
				CarmasterApplication.getInstance().setUserBean(userBeanExtend.getResult());
				UserCenterManager.getInstance().updateUserBean(userBeanExtend.getResult());
				AppSession.user = userBeanExtend.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析返回手机号Json
	 * @param data 返回的json
	 */
	private void pullJsonPhoneData(String data) {
		try {
			JSONObject obj=new JSONObject(data);
			int code=obj.getInt("code");
			if(code==0){
				UserBeanResponse userBeanExtend = new Gson().fromJson(data, UserBeanResponse.class);
				CarmasterApplication.getInstance().setUserBean(userBeanExtend.getResult());
				UserCenterManager.getInstance().updateUserBean(userBeanExtend.getResult());
				AppSession.user = userBeanExtend.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 解析返回Sex的Json
	 * @param data 返回的json
	 */
	private void pullJsonSexData(String data) {
		// The displayed sex changes only when code is 0. A nonzero code leaves both the text and
		// the stored user unchanged.
		try {
			JSONObject obj=new JSONObject(data);
			int code=obj.getInt("code");
			if(code==0){
				if(sex==1){
					tv_sex.setText("男");
					iv_sex.setImageResource(R.drawable.icon_user_man);
				}else if (sex==2) {
					tv_sex.setText("女");
					iv_sex.setImageResource(R.drawable.icon_user_woman);
				}
				UserBeanResponse userBeanExtend = new Gson().fromJson(data, UserBeanResponse.class);
				CarmasterApplication.getInstance().setUserBean(userBeanExtend.getResult());
				AppSession.user = userBeanExtend.getResult();
				UserCenterManager.getInstance().updateUserBean(userBeanExtend.getResult());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析返回Avatar的Json
	 * @param data 返回的json
	 */
	private void pullJsonAvatarData(String data) {
		// On a nonzero code the server's "message" is shown. The preview set in addImage stays
		// either way.
		try {
			JSONObject obj=new JSONObject(data);
			int code=obj.getInt("code");
			if(code==0){
				UserBeanResponse userBeanExtend = new Gson().fromJson(data, UserBeanResponse.class);
				CarmasterApplication.getInstance().setUserBean(userBeanExtend.getResult());
				UserCenterManager.getInstance().updateUserBean(userBeanExtend.getResult());
				AppSession.user = userBeanExtend.getResult();
			}else {
				ToastUtils.toast(context, obj.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Required by TagAliasCallback; the result is ignored.
	 */
	@Override
	public void gotResult(int arg0, String arg1, Set<String> arg2) {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics session covers exactly the time this screen is in
		// the foreground.
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}
	
	//upload image
	private void upload() {
		// The reply arrives in onSuccess under the tag "image", which starts the avatar update.
		rl_progress.setVisibility(View.VISIBLE);
		httpUtils.postImage("image", imagePath, false, this);
	}
	
	
	/**
	 * 解析返回的User Json
	 * @param data 返回的json
	 */
	private void pullJsonUserData(String data) {
		// Unlike the other parsers this has no try/catch, so malformed JSON is thrown into
		// onSuccess. Numeric ids are stored in preferences as strings.
		UserBeanResponse userBeanExtend = new Gson().fromJson(data, UserBeanResponse.class);
		if (userBeanExtend.getCode() != 0) {
			ToastUtils.toast(context, userBeanExtend.getMessage());
		} else {
			// A zero code without a result is treated as failure and shows 设置手机号失败.
			if (userBeanExtend.getResult() == null) {
				ToastUtils.toast(context, "设置手机号失败");
			} else {
				CarmasterApplication.getInstance().setUserBean(userBeanExtend.getResult());
				AppSession.user = userBeanExtend.getResult();
				SharedPreferencesUtils.setParam(context, "cityid", String.valueOf(userBeanExtend.getResult().getCity_id()));
				SharedPreferencesUtils.setParam(context, "brand_id", String.valueOf(userBeanExtend.getResult().getBrand_id()));
				SharedPreferencesUtils.setParam(context, "brand_name", userBeanExtend.getResult().getBrand_name());
				SharedPreferencesUtils.setParam(context, "series_id", String.valueOf(userBeanExtend.getResult().getSeries_id()));
				SharedPreferencesUtils.setParam(context, "series_name", userBeanExtend.getResult().getSeries_name());
				SharedPreferencesUtils.setParam(context, "mobile", userBeanExtend.getResult().getMobile());
				SharedPreferencesUtils.setParam(context, "brands", "true");
				SharedPreferencesUtils.setParam(context, "mobile", userBeanExtend.getResult().getMobile());
				SharedPreferencesUtils.setParam(context, "provinceId", userBeanExtend.getResult().getProvince_id()+"");
				UserCenterManager.getInstance().updateUserBean(userBeanExtend.getResult());
			}
		}
	}

	@Override
	public void onUserUpdate(UserBean userBean) {
		// Redrawing is moved to the UI thread because setData changes views.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setData();
			}
		});
	}

	/**
	 * Required by UserCenterListener; logins are not handled on this screen.
	 */
	@Override
	public void onUserLogin(UserBean userBean) {
		
	}
	
}
