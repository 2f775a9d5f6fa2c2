/*
 * Fills a list of user questions from a List of Question objects, one row per entry. getView
 * recycles rows through a ViewHolder kept in the view tag. For each row it loads the asker's
 * avatar through the shared ImageLoader with the options built in the constructor, and shows the
 * emoji-decoded name and content, a sex icon and the answer count. It also shows a relative
 * posting time and a solved or unsolved badge. The avatar listener keeps a static record of image
 * URIs already shown, so each avatar fades in only the first time it appears, across all adapter
 * instances.
 */
package com.eldara.carmaster.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.Question;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 车友问答列表
 */
public class UserQuestionAnswerAdapter extends BaseAdapter {

	/**
	 * Held as the same list object the caller passed in, so getCount and getItem always read its
	 * current contents.
	 */
	private List<Question> list;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Each adapter gets its own listener instance, but the fade-in record inside it is static and
	 * shared.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public UserQuestionAnswerAdapter(List<Question> list, Context context,
			ImageLoader imageLoader) {
		this.list = list;
		this.context = context;
		this.imageLoader = imageLoader;
		options = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图像
				.showStubImage(R.drawable.icon_logo)
				// 是否将图片缓存到内存中
				.cacheInMemory(true)
				// 是否将图片缓存到SD卡上
				.cacheOnDisc(false)
				// 圆角半径0像素
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids describe places in the list, not particular
		// questions.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Question data = list.get(position);
		ViewHolder mViewHolder;
		// Only a new row is inflated and searched for its child views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.question_user_answer_item, null);
			mViewHolder.tv_solve = (TextView) convertView
					.findViewById(R.id.tv_solve);
			mViewHolder.tv_name = (EmojiTextView) convertView
					.findViewById(R.id.tv_name);
			mViewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			mViewHolder.tv_content = (EmojiTextView) convertView
					.findViewById(R.id.tv_content);
			mViewHolder.tv_answers = (TextView) convertView
					.findViewById(R.id.tv_answers);
			mViewHolder.iv_user = (CircleImageView) convertView
					.findViewById(R.id.iv_user);
			mViewHolder.iv_sex = (ImageView) convertView
					.findViewById(R.id.iv_sex);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.iv_user.getLayoutParams();
		// While loading, the stub icon_logo is shown; the result is cached in memory only, since
		// disc caching is off.
		imageLoader.displayImage(data.getAvatar(), mViewHolder.iv_user,
				options, animateFirstListener);

		mViewHolder.tv_name
				.setText(EmojiParser.demojizedText(data.getUname()));
		// Only the value 1 shows the man icon; every other value, including 0, shows the woman
		// icon.
		if (data.getSex() == 1) {
			mViewHolder.iv_sex.setBackgroundResource(R.drawable.icon_man_new);
		} else {
			mViewHolder.iv_sex.setBackgroundResource(R.drawable.icon_woman_new);
		}
		mViewHolder.tv_content.setText(EmojiParser.demojizedText(data
				.getContent()));
		mViewHolder.tv_answers.setText(data.getAnswer_users() + "人回复");

		// The stored time is in seconds and is turned into milliseconds; a non-numeric value
		// throws NumberFormatException, which the ParseException handler below does not catch.
		Long timestamp = Long.parseLong(data.getTime()) * 1000;
		// Formatting to yyyyMMddHHmm and parsing back drops the seconds, so the age is measured
		// from the start of the posting minute.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		String newTime = sdf.format(new Date(timestamp));
		// The default stays when the age is under one minute, when the time lies in the future
		// (negative diff), or when parsing fails.
		String time = "刚刚";
		try {
			Date oldDate = sdf.parse(newTime);
			Date newDate = new Date();
			long diff = newDate.getTime() - oldDate.getTime();
			// For diff = 90,061,000 ms, day = 1, hour = 25 - 24 = 1 and min = 1501 - 1440 - 60 =
			// 1; days are checked first, so the row shows "1天前".
			long day = diff / (1000 * 24 * 60 * 60);
			long hour = (diff / (60 * 60 * 1000) - day * 24);
			long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);

			if (new Long(day).intValue() > 0) {
				time = day + "天前";
			} else if (new Long(hour).intValue() > 0) {
				time = hour + "小时前";
			} else if (new Long(min).intValue() > 0) {
				time = min + "分钟前";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mViewHolder.tv_time.setText(time);
		// 0 means unsolved, shown gray; any other value counts as solved, shown green with white
		// text.
		if (data.getSolove() == 0) {
			mViewHolder.tv_solve.setBackgroundResource(R.drawable.bg_gray);
			mViewHolder.tv_solve.setTextColor(ContextCompat.getColor(context,
					R.color.tv5));
			mViewHolder.tv_solve.setText("未解决");
		} else {
			mViewHolder.tv_solve.setBackgroundResource(R.drawable.bg_green);
			mViewHolder.tv_solve.setTextColor(ContextCompat.getColor(context,
					R.color.white));
			mViewHolder.tv_solve.setText("已解决");
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_solve;
		public CircleImageView iv_user;
		public EmojiTextView tv_name;
		public TextView tv_time;
		public EmojiTextView tv_content;
		public TextView tv_answers;
		public ImageView iv_sex;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * It grows by one entry per distinct URI and is never cleared; contains scans it linearly.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed or empty load has no bitmap, so nothing is animated or recorded.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
