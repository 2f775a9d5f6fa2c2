/*
 * Lists CMConversation entries from RecyclerArrayAdapter. Each row shows an unread badge, a
 * preview of the question content, a relative time, and the last user's name and avatar.
 * onBindViewHolder picks the preview text from the entry's type code and loads avatars with the
 * ImageLoader and options from the constructor. Taps on the row go to the OnRootListener with the
 * adapter position, and NoticeMsgHolder gets its views through ButterKnife.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldara.carmaster.R;
import com.eldara.carmaster.im.data.CMConversation;
import com.eldara.carmaster.interfaces.OnRootListener;
import com.eldara.carmaster.utils.BelialTimeUtil;
import com.eldara.carmaster.utils.ViewContentHelper;
import com.eldara.log.BCBLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeOwnAdapter extends RecyclerArrayAdapter<CMConversation, RecyclerView.ViewHolder> {

	private OnRootListener onRootListener;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public static class NoticeMsgHolder extends RecyclerView.ViewHolder {

		protected TextView tv_time;

		protected TextView tv_answer_name;

		protected TextView iv_tip;

		protected TextView tv_question_content;

		protected RelativeLayout rl_notice;

		protected ImageView reply_head_img;

		public NoticeMsgHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	public NoticeOwnAdapter(Context context, ImageLoader loader, DisplayImageOptions options) {
		mContext = context;
		layoutInflater  = LayoutInflater.from(mContext);
		this.options = options;
		imageLoader = loader;
	}


	public void setOnRootListener(OnRootListener onRootListener) {
		this.onRootListener = onRootListener;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final CMConversation noticeOwnQuestionBean = getItem(position);
		NoticeMsgHolder holder = (NoticeMsgHolder) viewHolder;

		// Counts above 99 show "..." instead of the number: 120 gives "...", 7 gives "7". Zero or
		// less hides the badge.
		if (noticeOwnQuestionBean.getUnread_count() > 0) {
			holder.iv_tip.setVisibility(View.VISIBLE);
			holder.iv_tip.setText(noticeOwnQuestionBean.getUnread_count() > 99 ? "..." : noticeOwnQuestionBean.getUnread_count() + "");
		} else {
			holder.iv_tip.setVisibility(View.GONE);
		}

		// Type codes 2 and 3 replace the content with fixed bracketed labels, and 31 joins text
		// out of a JSON array. Any other type shows the raw question content.
		if(noticeOwnQuestionBean.getType() == 2){
			holder.tv_question_content.setText("[图片]");
		}else if(noticeOwnQuestionBean.getType() == 3){
			holder.tv_question_content.setText("[语音]");
		}else if (31 == noticeOwnQuestionBean.getType()) {
			// content is a JSON array of text segments
			StringBuilder builder = new StringBuilder();
			// Each array element must be an object with a "text" key. For example,
			// [{"text":"a"},{"text":"b"}] shows "ab". On the first parse failure the exception is
			// logged and whatever text was collected up to that point is shown.
			try{
				JSONArray array = new JSONArray(noticeOwnQuestionBean.getQuestion_content());
				int length = array.length();
				for(int i = 0; i < length; ++i){
					JSONObject obj = array.getJSONObject(i);
					String text = obj.getString("text");
					builder.append(text);
				}
			}catch(Exception e){
				BCBLog.d("", e);
			}
			ViewContentHelper.setText(holder.tv_question_content, builder.toString());
		}else{
			holder.tv_question_content.setText(noticeOwnQuestionBean.getQuestion_content());
		}

		// The relative time from updated_at, followed by a fixed suffix meaning "answered your
		// question".
		holder.tv_time.setText(BelialTimeUtil.millisToLifeString(noticeOwnQuestionBean.getUpdated_at()) + "回答了您的问题");
		// Only a non-null name is written into the view.
		String answer = noticeOwnQuestionBean.getLast_user().getName();
		if (answer != null) {
			holder.tv_answer_name.setText(answer);
		}

		String avatar = null;
		// Any exception from reading the avatar is caught, leaving avatar null so the placeholder
		// icon below is used.
		try {
			avatar = noticeOwnQuestionBean.getLast_user().getAvatar();
		} catch (Exception e) {
			BCBLog.d("", e);
		}
		// A null or empty URL sets the placeholder icon, so a recycled row does not keep another
		// user's avatar.
		if (TextUtils.isEmpty(avatar)) {
			holder.reply_head_img.setImageResource(R.drawable.icon_none);
		} else {
			imageLoader.displayImage(avatar, holder.reply_head_img, options);
		}


		// A new listener is set on every bind and captures this bind's position.
		holder.rl_notice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRootListener.onRootView(position);
			}
		});

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Inflated with the parent but not attached, so the row gets the RecyclerView's layout
		// params.
		View view = layoutInflater.inflate(R.layout.reply_me_item,viewGroup,false);
		return new NoticeMsgHolder(view);

	}
}
