/*
 * Confirmation page shown after a successful bind; tapping either the back icon or the confirm
 * button calls BindCardManager.bindComplete and then finishes this page.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldara.carmaster.R;
import com.eldara.carmaster.manager.BindCardManager;

/**
 * 验证成功页面
 *
 */
public class InputCompleteActivity extends BaseActivity implements View.OnClickListener {

	public static void start(Context context) {
		Intent toComplete = new Intent(context, InputCompleteActivity.class);
		context.startActivity(toComplete);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_complete);
		findViewById(R.id.iv_input_complete_title_back).setOnClickListener(this);
		findViewById(R.id.btn_bind_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_input_complete_title_back:
		case R.id.btn_bind_confirm:
			// Both taps take the same path, so leaving this page by either control signals bind
			// completion.
			BindCardManager.getInstance().bindComplete();
			finish();
			break;
		}
	}
}
