/*
 * Fills a master's profile page in a RecyclerView: one holder binds the header card from a
 * MasterHomePageResult, another binds each question row from a QuestionBean, and a separate click
 * listener opens a signed appointment page in WebViewActivity. The header holder does not follow,
 * unfollow or share by itself; it passes those taps to the adapter's MPCallback, so the follow
 * state it shows is whatever the last setData call saw. Question rows start QuestionDetialActivity
 * and log analytics events for the first three positions. The appointment listener reads the
 * logged-in user from CarmasterApplication on each click and sends users without a uid to
 * LoginActivity.
 */
package com.eldara.carmaster.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.adapter.MasterPageAdapter;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.common.MD5;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.TimeUtil;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.log.BCBLog;
import com.loopj.http.entity.MasterHomePage;
import com.loopj.http.entity.QuestionBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class MasterPageHolder {

	/**
	 * Looks up its header views once in the constructor; setData then rebinds them from a page
	 * result each time the adapter binds this row.
	 */
	public static class MasterInfoHolder extends RecyclerView.ViewHolder {
		public MasterInfoHolder(View itemView) {
			super(itemView);
			iv_master_page_back = (ImageView) itemView.findViewById(R.id.iv_master_page_back);
			iv_master_page_avatar = (ImageView) itemView.findViewById(R.id.iv_master_page_avatar);
			tv_master_page_name = (TextView) itemView.findViewById(R.id.tv_master_page_name);
			tv_master_page_title = (TextView) itemView.findViewById(R.id.tv_master_page_title);
			iv_share_master = (ImageView) itemView.findViewById(R.id.iv_share_master);
			rl_master_service = (LinearLayout) itemView.findViewById(R.id.rl_master_service);
			ll_guanzhu = (LinearLayout) itemView.findViewById(R.id.ll_guanzhu);
			tv_master_mend_brand = (TextView) itemView.findViewById(R.id.tv_master_mend_brand);
			tv_answer_num = (TextView) itemView.findViewById(R.id.tv_answer_num);
			tv_last_answers_count = (TextView) itemView.findViewById(R.id.tv_last_answers_count);
			tv_answer_count = (TextView) itemView.findViewById(R.id.tv_answer_count);
			tv_good_rate = (TextView) itemView.findViewById(R.id.tv_good_rate);
			tv_guanzhu = (TextView) itemView.findViewById(R.id.tv_guanzhu);
			iv_focus_master = (ImageView) itemView.findViewById(R.id.iv_focus_master);
		}

		private ImageView iv_master_page_back;
		private ImageView iv_master_page_avatar;
		private TextView tv_master_page_name;
		private TextView tv_master_page_title;
		private ImageView iv_share_master;
		private LinearLayout rl_master_service;
		private LinearLayout ll_guanzhu;
		private TextView tv_master_mend_brand;
		private TextView tv_answer_num;
		private TextView tv_last_answers_count;
		private TextView tv_answer_count;
		private TextView tv_good_rate;
		private TextView tv_guanzhu;
		private ImageView iv_focus_master;

		/**
		 * When res is null nothing is bound, so views and listeners from any earlier bind stay as
		 * they were. ctx must be an Activity, because the back button's listener gets it through a
		 * cast that would otherwise throw ClassCastException.
		 */
		public void setData(String ansNum,final MasterPageAdapter.MPCallback callback,MasterHomePage.MasterHomePageResult res,final Context ctx) {
			if (res != null){
				// The Activity is wrapped in a WeakReference before it goes to the back-button
				// listener, and that reference alone does not keep the Activity from being
				// collected.
				iv_master_page_back.setOnClickListener(new CloseActivityClicker(new WeakReference<Activity>((Activity) ctx)));
				// With no small avatar URL a placeholder is shown and no enlarge listener is
				// attached; otherwise the small image is loaded and a tap passes the big image URL
				// on.
				if (TextUtils.isEmpty(res.getAvatar_file_small())){
					iv_master_page_avatar.setImageResource(R.drawable.icon_none);
				}else{
					ImageLoader.getInstance().displayImage(res.getAvatar_file_small(), iv_master_page_avatar);
					iv_master_page_avatar.setOnClickListener(new PictureDetailClicker(res.getAvatar_file_big(), ctx));
				}

				if (TextUtils.isEmpty(res.getRealname())){
					tv_master_page_name.setText("");
				}else{
					tv_master_page_name.setText(res.getRealname());
				}

				String gradeName = null;
				// Any exception here, such as a missing grade info object, leaves gradeName null
				// rather than stopping the rest of the bind.
				try {
					gradeName = res.getGrade_info().getName();
				} catch (Exception e) {
					BCBLog.d("",e);
				}
				ViewContentHelper.setText(tv_master_page_title, gradeName);

				boolean isFocus = false;
				// Any has_follow other than 0 counts as followed. The flag picks the icon and
				// label and is handed to BtnClicker, so a tap asks to unfollow when followed and
				// to follow otherwise.
				if (res.getHas_follow() == 0){
					isFocus = false;
					iv_focus_master.setImageResource(R.drawable.icon_disfocus_master);
					tv_guanzhu.setText("关注");
				}else{
					isFocus = true;
					iv_focus_master.setImageResource(R.drawable.icon_focus_master);
					tv_guanzhu.setText("已关注");
				}
				ll_guanzhu.setOnClickListener(new BtnClicker(isFocus,callback));
				iv_share_master.setOnClickListener(new ShareClicker(callback));

				String mend = null;
				// The value is shown with the enumeration comma in place of commas, e.g. "A,B"
				// becomes "A、B"; a null value throws, is caught, and leaves only the label prefix.
				try {
					mend = res.getMem().replace(",", "、");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(mend)){
					mend = "";
				}
				ViewContentHelper.setText(tv_master_mend_brand, "擅长:"+mend);

				// An empty good-rate or weekly-count string shows "0" instead of a blank field.
				if (TextUtils.isEmpty(res.getGoodratio())){
					tv_good_rate.setText("0");
				}else{
					tv_good_rate.setText(res.getGoodratio());
				}
				if (TextUtils.isEmpty(res.getLast_week_answers_count())){
					tv_last_answers_count.setText("0");
				}else{
					tv_last_answers_count.setText(res.getLast_week_answers_count());
				}
				ViewContentHelper.setText(tv_answer_count, res.getAnswer_count() + "");
			}
		}

		/**
		 * Keeps the callback only weakly, so a tap after the callback has been collected does
		 * nothing.
		 */
		class ShareClicker implements View.OnClickListener{
			public ShareClicker(MasterPageAdapter.MPCallback callback){
				mRef = new WeakReference<MasterPageAdapter.MPCallback>(callback);
			}
			private WeakReference<MasterPageAdapter.MPCallback> mRef;

			@Override
			public void onClick(View v) {
				if (mRef != null && mRef.get() != null){
					mRef.get().toShareMaster();
				}
			}
		}

		/**
		 * Keeps the follow flag from bind time and never updates it, so until setData runs again
		 * each tap sends the same request.
		 */
		class BtnClicker implements View.OnClickListener{
			private boolean mIsFocus = false;
			private MasterPageAdapter.MPCallback mCallback;
			public BtnClicker(boolean isFocus,final MasterPageAdapter.MPCallback callback) {
				mIsFocus = isFocus;
				mCallback = callback;
			}
			@Override
			public void onClick(View v) {
				if (mCallback != null){
					if (mIsFocus){
						mCallback.discardFocus();
					}else{
						mCallback.focus();
					}
				}
			}
		}
	}


	/**
	 * One question row. setData also takes isLast so the divider under the final row can be
	 * hidden.
	 */
	public static class CommentHolder extends RecyclerView.ViewHolder {
		public CommentHolder(View itemView) {
			super(itemView);
			ll_question_item = (LinearLayout) itemView.findViewById(R.id.ll_question_item);
			iv_comment_user = (ImageView) itemView.findViewById(R.id.iv_comment_user);
			tv_comment_user_name = (TextView) itemView.findViewById(R.id.tv_comment_user_name);
			iv_comment_level = (ImageView) itemView.findViewById(R.id.iv_comment_level);
			tv_comment_content = (TextView) itemView.findViewById(R.id.tv_comment_content);
			iv_comment_image = (ImageView) itemView.findViewById(R.id.iv_comment_image);
			tv_comment_time = (TextView) itemView.findViewById(R.id.tv_comment_time);
			tv_service_type = (TextView) itemView.findViewById(R.id.tv_service_type);
			tv_ask_num = (TextView) itemView.findViewById(R.id.tv_ask_num);
			view_item_divider = (View) itemView.findViewById(R.id.view_item_divider);
		}
		private LinearLayout ll_question_item;
		private ImageView iv_comment_user;
		private TextView tv_comment_user_name;
		private ImageView iv_comment_level;
		private TextView tv_comment_content;
		private ImageView iv_comment_image;
		private TextView tv_comment_time;
		private TextView tv_service_type;
		private TextView tv_ask_num;
		private View view_item_divider;

		public void setData(boolean isLast,final QuestionBean bean, final Context ctx, final int position,DisplayImageOptions mOptions) {

			// The detail screen opens only for a non-zero id, which it receives as the string
			// extra "qid"; the analytics step below runs either way.
			ll_question_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.getQuestion_id() != 0 ){
						Intent intent = new Intent(ctx, QuestionDetialActivity.class);
						intent.putExtra("qid", String.valueOf(bean.getQuestion_id()));
						ctx.startActivity(intent);
					}
					// Only the first three rows log a click event. The event name holds the
					// 1-based position and depends on login state, e.g. position 2 with a user
					// logged in logs new_master_page_answer3_click.
					if (position < 3){
						if (CarmasterApplication.getInstance().getUserBean() != null){
							MobclickAgent.onEvent(ctx, "new_master_page_answer" + (position + 1) + "_click");
						}else{
							MobclickAgent.onEvent(ctx, "new_unlogin_master_page_answer" + (position + 1) + "_click");
						}
					}
				}
			});

			if (TextUtils.isEmpty(bean.getAvatar_file_small())){
				iv_comment_user.setImageResource(R.drawable.icon_none);
			}else{
				ImageLoader.getInstance().displayImage(bean.getAvatar_file_small(), iv_comment_user,mOptions);
			}

			if (bean.getUser() == null || TextUtils.isEmpty(bean.getUser().getUser_name())){
				tv_comment_user_name.setText("");
			}else{
				tv_comment_user_name.setText(bean.getUser_name());
			}

			if (TextUtils.isEmpty(bean.getQuestion_content())){
				tv_comment_content.setText("");
			}else{
				tv_comment_content.setText(bean.getQuestion_content());
			}
			// Empty by default; when the asker is known it becomes a middle dot followed by brand
			// and series, e.g. brand X and series Y give "·XY".
			String carDetail = "";//品牌系列名称.
			UserBean userBean = bean.getUser();
			if (userBean != null){
				carDetail = carDetail + "·" + userBean.getBrand_name() + userBean.getSeries_name();
			}

			// A zero answer_users shows "0" even when all_answer_count is non-zero.
			if (bean.getAnswer_users() == 0){
				tv_ask_num.setText("0");
			}else{
				tv_ask_num.setText(bean.getAll_answer_count() + "");
			}

			// Only the first attachment is shown: its small image is loaded, and a tap passes the
			// big image at the same index on.
			if (bean.getAttachs_small() != null && bean.getAttachs_small().size() >= 1){
				//有图片.
				iv_comment_image.setVisibility(View.VISIBLE);
				iv_comment_image.setOnClickListener(new PictureDetailClicker(bean.getAttachs_big().get(0), ctx));
				ImageLoader.getInstance().displayImage(bean.getAttachs_small().get(0), iv_comment_image, mOptions);
			}else{
				iv_comment_image.setVisibility(View.GONE);
			}
			// A bare dot means brand and series were both empty strings, so nothing is appended
			// after the time.
			if (TextUtils.equals("·", carDetail)){
				carDetail = "";
			}
			// created_at is scaled by 1000 before formatting. The 1000L literal makes the product
			// a long, so large values do not overflow int arithmetic.
			ViewContentHelper.setText(tv_comment_time, TimeUtil.getSpanTime(bean.getCreated_at() * 1000L) + carDetail);

			if (isLast){
				view_item_divider.setVisibility(View.GONE);
			}else{
				view_item_divider.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Keeps a strong reference to the Context it was built with and uses it to start either the
	 * login screen or the appointment web page.
	 */
	public static class AppointServiceClicker implements View.OnClickListener{
		public AppointServiceClicker(Context ctx){
			mCtx = ctx;
		}

		private Context mCtx;
		@Override
		public void onClick(View v) {
			String uid = null;
			// Any exception while reading the uid, for instance when no user is logged in, leaves
			// uid null, so the login screen opens instead.
			try {
				uid = CarmasterApplication.getInstance().getUserBean().getUid();
			} catch (Exception e) {
				BCBLog.d("",e);
			}
			if (TextUtils.isEmpty(uid)){
				Intent it = new Intent(mCtx,LoginActivity.class);
				mCtx.startActivity(it);
			}else {
				Intent intent = new Intent(mCtx, WebViewActivity.class);
				intent.putExtra("Appointment", "Appointment");
				String sign, lng, lat, key, opt, source, userid, unionid, version;
				long time;
				String uri = "";
				userid = "0";
				// userid falls back to "0", though this branch is reached only with a non-empty
				// uid.
				if (CarmasterApplication.getInstance().getUserBean() != null)
					userid = CarmasterApplication.getInstance().getUserBean().getUid();
				unionid = "app";
				// The same millisecond timestamp goes into both the hashed string and the URL, so
				// it is read once here.
				time = System.currentTimeMillis();
				key = "YOUR_SIGN_KEY";
				source = "android";
				opt = "subscribe2";
				lng = CarmasterApplication.lng;
				lat = CarmasterApplication.lat;
				version = "50";
				// 参数按名称顺序拼接, 末尾加密钥后做MD5签名.
				String md5str = lat + lng + opt + source + time + unionid + userid + version + key;
				sign = "";
				try {
					MD5 md5 = new MD5();
					// The digest is lowercased. If encoding or hashing throws, sign stays empty
					// and the page is not opened.
					sign = md5.getMD5(md5str.getBytes("UTF-8")).toLowerCase();
				} catch (Exception e) {
				}
				if (!TextUtils.isEmpty(sign)){
					// source and unionid are written as literals equal to the hashed variables;
					// the key is part of the hash but is never put in the URL.
					uri = "http://m.service.example/api/app-task" + "?lat=" + lat + "&lng=" + lng + "&opt=" + opt + "&source=android&userid=" + userid + "&unionid=app" + "&time=" + time + "&version=" + version + "&sign=" + sign;
					intent.putExtra("url", uri);
					mCtx.startActivity(intent);
				}
			}
		}
	}


}
