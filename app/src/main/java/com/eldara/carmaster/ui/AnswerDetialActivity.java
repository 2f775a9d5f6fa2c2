/*
 * Shows one answer read from the shared AppSession.answer, which must be set before this screen
 * starts because initData reads it with no null check. onCreate looks up the views first, then
 * initData fills them: name, job and answer text, a relative time label, the avatar, an optional
 * attachment and the status and best-answer marks. Images load through imageLoader with one shared
 * set of display options. Back closes the screen, and tapping the attachment opens it in
 * ImageDetialActivity.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.AppSession;
import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.CircleImageView;
import com.eldara.carmaster.widget.EmojiParser;
import com.eldara.carmaster.widget.EmojiTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 答案查看
 */
public class AnswerDetialActivity extends BaseActivity implements View.OnClickListener {

	private Context context = this;
	private LinearLayout ll_back;
	private RelativeLayout rl_progress;
	private ImageView iv_status, iv_logo;
	private CircleImageView iv_user;
	private TextView tv_name, tv_job, tv_time, tv_agree;
	private EmojiTextView tv_answer;

	private int limit = 4;
	private int count = 0;
	private String max = "";
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_detial);
		// initView must run first, since initData writes into the views it looks up.
		initView();
		initData();

		Log.d("devlog", getClass().getSimpleName().toString());
	}

	/* 初始化界面 */
	public void initView() {
		this.ll_back = (LinearLayout) this.findViewById(R.id.ll_back);
		this.rl_progress = (RelativeLayout) this.findViewById(R.id.rl_progress);

		this.iv_status = (ImageView) this.findViewById(R.id.iv_status);
		this.iv_user = (CircleImageView) this.findViewById(R.id.iv_user);
		this.iv_logo = (ImageView) this.findViewById(R.id.iv_logo);
		this.tv_agree = (TextView) this.findViewById(R.id.tv_agree);
		this.tv_name = (TextView) this.findViewById(R.id.tv_name);
		this.tv_job = (TextView) this.findViewById(R.id.tv_job);
		this.tv_time = (TextView) this.findViewById(R.id.tv_time);
		this.tv_answer = (EmojiTextView) this.findViewById(R.id.tv_answer);

		this.ll_back.setOnClickListener(this);
		this.iv_logo.setOnClickListener(this);
	}

	/* 初始化数据 */
	public void initData() {
		// The same options serve both the avatar and the attachment, caching in memory only; a
		// corner radius of 0 leaves corners square.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_logo) // 设置图片下载期间显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(0)) // 设置图片显示方式
				.build();
		tv_name.setText(AppSession.answer.getUsername());
		tv_answer.setText(EmojiParser.demojizedText(AppSession.answer.getAnswer()));
		tv_job.setText(AppSession.answer.getJob());

		// Answer time arrives as a string of Unix seconds, so it is scaled to milliseconds.
		Long timestamp = Long.parseLong(AppSession.answer.getAnswertime()) * 1000;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
		String datetime = sdf.format(new Date(timestamp));
		// This label also stays when parsing throws.
		String time = "刚刚";
		try {
			// Formatting to minutes and parsing back drops the seconds before the difference is
			// taken.
			Date date = sdf.parse(datetime);
			Date now = new Date();
			long diff = now.getTime() - date.getTime();
			// For example, a 90-minute gap gives 0 days, 1 hour and 30 minutes, shown as 1小时前.
			long day = diff / (24 * 60 * 60 * 1000);
			// hour and min are remainders within the next larger unit; a 26-hour gap gives day 1
			// and hour 2, and the checks below show only the largest nonzero unit, 1天前.
			long hour = (diff / (60 * 60 * 1000) - day * 24);
			long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
			// A gap under one minute, or a time in the future, keeps 刚刚.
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
		tv_time.setText(time);

		imageLoader.displayImage(AppSession.answer.getAvater(), iv_user, options);
		// Only the first attachment is shown. onClick opens that same URL, and a hidden iv_logo
		// receives no clicks.
		if (AppSession.answer.getHas_attach() == 1) {
			// A has_attach of 1 is taken to mean the list holds at least one URL, since get(0) is
			// read without a size check.
			imageLoader.displayImage(AppSession.answer.getList().get(0), iv_logo, options);
		} else {
			iv_logo.setVisibility(View.GONE);
		}

		// A user status of 0 hides the status badge; any other value shows it.
		if (AppSession.answer.getUserStatus() == 0) {
			iv_status.setVisibility(View.GONE);
		} else {
			iv_status.setVisibility(View.VISIBLE);
		}

		// Any nonzero best-answer value shows the green 已采纳 tag.
		if (AppSession.answer.getBest_answer() == 0) {
			tv_agree.setVisibility(View.GONE);
		} else {
			tv_agree.setBackgroundResource(R.drawable.bg_green);
			tv_agree.setVisibility(View.VISIBLE);
			// White text is set together with the green background so the tag stays readable.
			tv_agree.setTextColor(ContextCompat.getColor(context, R.color.white));
			tv_agree.setText("已采纳");
		}

	}

	/* 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.iv_logo:
			// The attachment URL is passed under the "url" extra, the same first list entry that
			// initData displayed.
			Intent intent = new Intent(context, ImageDetialActivity.class);
			intent.putExtra("url", AppSession.answer.getList().get(0));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
