/*
 * Shows a bottom-anchored, full-width payment dialog with three pay rows, coded 0, 1 and 2, and
 * reports the chosen code to a caller-supplied callback. show() builds the dialog, sizes its
 * window and calls init(). init() looks up the views, fills in the fee and balance, and wires the
 * click listeners. The shared field order holds the current choice: row clicks change it through
 * setSelect(), and the submit button hands it to the callback after dismissing. Dismissal clears
 * the view fields, so they are only valid while a dialog from show() is up.
 */
package com.eldara.carmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class ConsultPatternDlg {
	private AlertDialog mDlg;
	private RelativeLayout rl_wechat_pay_btn;
	private RelativeLayout rl_ali_pay_btn;
	private RelativeLayout rl_balance_pay_btn;
	private TextView tv_dlg_consult_balance_num;
	private TextView tv_dlg_consult_fee;
	private ImageView iv_wx_pay_selected;
	private ImageView iv_ali_pay_selected;
	private ImageView iv_balance_pay_selected;
	private TextView tv_dlg_consult_submit;
	/**
	 * Fee in display units: the price passed to show() divided by ten and rounded to two decimals.
	 */
	private float mPrice;
	/**
	 * Current pay choice, 0 to 2 matching the three rows; reset to 0 on every show().
	 */
	private int order = 0;
	/**
	 * Held weakly, so the dialog does not keep the callback alive; once it has been collected,
	 * submit is skipped silently.
	 */
	private WeakReference<PayPatternCallback> mCallback;

	public ConsultPatternDlg(PayPatternCallback callback) {
		mCallback = new WeakReference<PayPatternCallback>(callback);
	}

	public void dismissDlg() {
		if (mDlg != null && mDlg.isShowing())
			mDlg.dismiss();
	}

	public AlertDialog show(Context ctx, String btnText, float price) {
		// Example: a price of 1234 gives 123.4, and rounding half-up to two places keeps 123.4
		// before the float conversion.
		mPrice = price / 10;
		mPrice = new BigDecimal(mPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();
		order = 0;
		// A dialog still open from an earlier call is closed before the new one replaces mDlg.
		if (mDlg != null && mDlg.isShowing())
			mDlg.dismiss();
		mDlg = new AlertDialog.Builder(ctx).create();
		mDlg.show();
		mDlg.setCanceledOnTouchOutside(true);
		mDlg.setCancelable(true);
		// Drops the view references when the current dialog is dismissed. The next show() looks them up again.
		mDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {@Override
        public void onDismiss(DialogInterface dialog) {
                // Comparing with mDlg keeps a dismissal of a replaced dialog from nulling the
                // views that init() has just found for the newer one.
                if (dialog == mDlg)
                    clear();
            }
        });
		Window window = mDlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager manager = window.getWindowManager();
		WindowManager.LayoutParams params = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		// Full display width plus wrap-content height, together with bottom gravity, makes the
		// dialog span the screen edge to edge.
		params.width = metrics.widthPixels;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		window.setContentView(R.layout.dlg_consult_pay_pattern);
		// init() finds views through mDlg, so it must run after the layout has been set on the
		// window.
		init(btnText);
		return mDlg;
	}
	
	private void clear() {
		tv_dlg_consult_fee = null;
		rl_wechat_pay_btn = null;
		iv_wx_pay_selected = null;
		rl_ali_pay_btn = null;
		iv_ali_pay_selected = null;
		rl_balance_pay_btn = null;
		tv_dlg_consult_balance_num = null;
		iv_balance_pay_selected = null;
		tv_dlg_consult_submit = null;
	}

	private boolean setSelect(int num) {
		// Returns false when the row is already chosen, so the listeners skip re-marking it.
		// Otherwise it resets the old row's icon and stores the new choice, and the caller marks
		// the new icon.
		if (num == order) {
			return false;
		} else {
			switch (order) {
			case 0:
				iv_wx_pay_selected.setImageResource(R.drawable.icon_not_selected);
				break;
			case 1:
				iv_ali_pay_selected.setImageResource(R.drawable.icon_not_selected);
				break;
			case 2:
				iv_balance_pay_selected
						.setImageResource(R.drawable.icon_not_selected);
				break;
			}
		}
		order = num;
		return true;
	}

	private void init(final String btnText) {
		if (mDlg != null) {
			tv_dlg_consult_fee = (TextView) mDlg.findViewById(R.id.tv_dlg_consult_fee);
			rl_wechat_pay_btn = (RelativeLayout) mDlg.findViewById(R.id.rl_wechat_pay_btn);
			iv_wx_pay_selected = (ImageView) mDlg.findViewById(R.id.iv_wx_pay_selected);
			rl_ali_pay_btn = (RelativeLayout) mDlg.findViewById(R.id.rl_ali_pay_btn);
			iv_ali_pay_selected = (ImageView) mDlg.findViewById(R.id.iv_ali_pay_selected);
			rl_balance_pay_btn = (RelativeLayout) mDlg.findViewById(R.id.rl_balance_pay_btn);
			tv_dlg_consult_balance_num = (TextView) mDlg.findViewById(R.id.tv_dlg_consult_balance_num);
			iv_balance_pay_selected = (ImageView) mDlg.findViewById(R.id.iv_balance_pay_selected);
			tv_dlg_consult_submit = (TextView) mDlg.findViewById(R.id.tv_dlg_consult_submit);
			// An empty or null text keeps the layout's own button label.
			if (!TextUtils.isEmpty(btnText))
				tv_dlg_consult_submit.setText(btnText);
			tv_dlg_consult_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing also leads to clear() through the dismiss listener; the callback
					// only reads order, which clear() leaves alone.
					mDlg.dismiss();
					if (mCallback != null && mCallback.get() != null) {
						mCallback.get().submit(order);
					}
				}
			});
			tv_dlg_consult_fee.setText("¥" + mPrice);
			// Balance is the user's gold divided by ten, so 500 becomes 50.0; if reading it
			// throws, it stays 0 and any positive fee disables the balance row.
			float balance = 0;
			try {
				balance = CarmasterApplication.getInstance()
						.getUserBean().getGold() / 10.0F;
			} catch (Exception e) {

			}
			tv_dlg_consult_balance_num.setText("(所剩余额" + balance + "元)");
			rl_wechat_pay_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (setSelect(0)) {
						iv_wx_pay_selected.setImageResource(R.drawable.icon_selected);
						order = 0;
					}
				}
			});
			rl_ali_pay_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (setSelect(1)) {
						iv_ali_pay_selected.setImageResource(R.drawable.icon_selected);
						order = 1;
					}
				}
			});
			// Balance payment is offered only when the fee does not exceed the balance. With a fee
			// of 60.0 and a balance of 50.0, the row is disabled, its icon is hidden and no click
			// listener is attached.
			if (mPrice > balance) {
				iv_balance_pay_selected.setVisibility(View.GONE);
				rl_balance_pay_btn.setEnabled(false);
			} else {
				iv_balance_pay_selected.setVisibility(View.VISIBLE);
				rl_balance_pay_btn.setEnabled(true);
				rl_balance_pay_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (setSelect(2)) {
							iv_balance_pay_selected.setImageResource(R.drawable.icon_selected);
							order = 2;
						}
					}
				});
			}

		}
	}

	public interface PayPatternCallback {
		public void submit(int order);
	}
}
