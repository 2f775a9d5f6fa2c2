/*
 * Shows whether paying for a posted question succeeded, read from the boolean extra "successful",
 * which counts as failure when absent. Both outcomes set back_btn to open MainActivity. Only
 * success replaces the layout's icon, title and button text; failure changes just the message.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldara.carmaster.R;

/**
 * 提问支付结果显示页面
 */
public class QuestionPayResultActivtiy extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_wxpay_result);
		boolean successful = getIntent().getBooleanExtra("successful", false);
		// The title bar's own back control is hidden and onKeyDown consumes the back key, so
		// back_btn is the only control on this screen that leaves it.
		findViewById(R.id.ll_back).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("支付信息");
		LinearLayout back_btn = (LinearLayout) findViewById(R.id.back_btn);

		TextView result_money = (TextView) findViewById(R.id.result_money);
		TextView back_btn_tile = (TextView) findViewById(R.id.back_btn_tile);
		TextView result_title = (TextView) findViewById(R.id.result_title);
		ImageView result_icon = (ImageView) findViewById(R.id.result_icon);
		if (!successful) {
			result_money.setText("问题未发布，请您重新支付");
			back_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent toBank = new Intent(QuestionPayResultActivtiy.this, MainActivity.class);
					startActivity(toBank);
				}
			});
		} else {
			back_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent toBank = new Intent(QuestionPayResultActivtiy.this, MainActivity.class);
					startActivity(toBank);
				}
			});
			result_money.setText("问题已发布\n您可以到技师求助中查看发布的问题");
			result_icon.setImageResource(R.drawable.pay_result_right);
			result_title.setText("支付成功！");
			back_btn_tile.setText("返回");
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returning true marks KEYCODE_BACK as handled, so the activity is not finished; all other
	 * keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
