/*
 * Shows the result screen after a question is submitted, revealing three animated tips one after
 * another and offering a way back home or on to the question list. The first tip animates in
 * initView, and a Handler fires the second after about 0.5 s and the third after about 1 s. Both
 * buttons finish the earlier question screens through their static instances before closing this
 * one.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldara.carmaster.R;
import com.eldara.carmaster.widget.FlyTextView;
import com.eldara.log.BCBLog;

import java.lang.ref.WeakReference;

public class AskResultActivity extends BaseActivity implements View.OnClickListener {

	private FlyTextView iv_ask_tip2;
	private FlyTextView iv_ask_tip3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_result);
		// The handler must exist before the delayed messages are posted; created here on the main
		// thread, it delivers them to the main looper.
		messenger = new AnimationHandler(this);
		initView();
		messenger.sendEmptyMessageDelayed(AnimationHandler.FIRST, 502);
		messenger.sendEmptyMessageDelayed(AnimationHandler.SECOND, 1004);
	}

	@Override
	protected void onDestroy() {
 		// Removing every pending message stops tips from animating on a destroyed activity.
 		if(messenger != null) {
 			messenger.removeCallbacksAndMessages(null);
 		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_to_home:
			toHomePage();
			break;
		case R.id.btn_to_ques_list:
			// The question list starts first, then the same cleanup as the home button runs.
			Intent toQuesList = new Intent(this,
					UserQuestionAskListActivity.class);
			startActivity(toQuesList);
			toHomePage();
			break;
		default:
			break;
		}
	}

	/**
	 * 返回到首页
	 */
	private void toHomePage() {
		// Each earlier screen is finished through its static instance when one is set; only
		// RelateMoreInfoActivity's reference is cleared here.
		if (null != PartActivity.instance) {
			PartActivity.instance.finish();
		}
		if (null != QuestionAddActivity.instance) {
			QuestionAddActivity.instance.finish();
		}
		if (null != RelateMoreInfoActivity.instance) {
			RelateMoreInfoActivity.instance.finish();
			RelateMoreInfoActivity.instance = null;
		}
		finish();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		FlyTextView iv_ask_tip1 = (FlyTextView) findViewById(R.id.ftv_first_tip);
		iv_ask_tip2 = (FlyTextView) findViewById(R.id.ftv_second_tip);
		iv_ask_tip3 = (FlyTextView) findViewById(R.id.ftv_third_tip);
		findViewById(R.id.btn_to_home).setOnClickListener(this);
		findViewById(R.id.btn_to_ques_list).setOnClickListener(this);

		iv_ask_tip1.setText(getString(R.string.ask_result_tip1));
		iv_ask_tip1.startAnimation();
	}

	private void startItemAnimation(int index) {
		// Index 1 shows the second tip and index 2 the third; any other index does nothing.
		if (1 == index) {
			iv_ask_tip2.setText(getString(R.string.ask_result_tip2));
			iv_ask_tip2.startAnimation();
		} else if (2 == index) {
			String tip3 = getString(R.string.ask_result_tip3);
			BCBLog.d("tip3=" + tip3);
			iv_ask_tip3.setText(tip3);
			iv_ask_tip3.startAnimation();
		}
	}
	private Handler messenger;
	/**
	 * Holds the activity weakly so queued messages do not keep a finished activity alive; messages
	 * that arrive after it is collected are dropped.
	 */
	static class AnimationHandler extends Handler {

		private WeakReference<AskResultActivity> ref;
		static final int FIRST = 0;
		static final int SECOND = 1;

		public AnimationHandler(AskResultActivity activity) {
			ref = new WeakReference<AskResultActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(ref != null && ref.get() != null) {
				AskResultActivity activity = ref.get();
				switch (msg.what) {
				case FIRST:
					activity.startItemAnimation(1);
					break;
				case SECOND:
					activity.startItemAnimation(2);
					break;
				default:
					break;
				}
			}
		}
	}
}
