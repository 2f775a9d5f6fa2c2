/*
 * Shows the user's balance and refreshes it after a recharge. onCreate wires the recharge button
 * and calls reqBalance, which sends USER_BALANCE_DETAIL with the logged-in uid; BalanceCallback
 * writes the reply into tv_balance_num. The recharge button opens CmDepositActivity for result,
 * and only a RESULT_OK under CODE_REQ_DEPOSIT triggers another reqBalance.
 */
package com.eldara.carmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.log.BCBLog;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BalanceDetail;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * The user's balance, opened from Mine: the gold that the server holds (user/gold), shown at 10 gold per ¥1, and its
 * recharge through CmDepositActivity, after whose RESULT_OK the balance is asked for and shown again.
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {
	private static final int CODE_REQ_DEPOSIT = 1;
	private TextView tv_balance_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		tv_balance_num = (TextView) findViewById(R.id.tv_balance_num);
		findViewById(R.id.tv_balance_recharge).setOnClickListener(this);
		reqBalance();
	}

	private void reqBalance() {
		// Any exception, such as a missing user bean, is only logged, and the balance text stays
		// as it was.
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
			new CMHttpSender(this).getWithTokenOnUI(this, CMRequestType.USER_BALANCE_DETAIL, params,
					"AdG2nkWKoYoz", new BalanceCallback());
		} catch (Exception e) {
			BCBLog.d("", e);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_balance_recharge) {
			CmDepositActivity.startFromBalance(this, CODE_REQ_DEPOSIT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CODE_REQ_DEPOSIT && resultCode == RESULT_OK) {
			reqBalance();
		}
	}

	class BalanceCallback implements CMJsonCallback {
		@Override
		public void onSuccess(String tag, Object obj, Header[] headers) {
			// Only a BalanceDetail with code 0 and a result updates the text; any other reply
			// leaves the old value on screen.
			if (obj instanceof BalanceDetail && ((BalanceDetail) obj).getCode() == 0
					&& ((BalanceDetail) obj).getResult() != null) {
				// Gold is divided by 10 as a float, e.g. 125 gold shows as ¥12.5 and 120 gold as
				// ¥12.0.
				tv_balance_num.setText("¥" + ((BalanceDetail) obj).getResult().getGold() / 10.0f);
			}
		}

		@Override
		public void onFail(String tag, int code, String message, Header[] headers) {
		}
	}
}
