/*
 * Builds a white bar 44 dp high entirely in code: a tinted back arrow pinned to the start, and a
 * single-line title centred across the full width. Clicks on the arrow go to whichever listener
 * was set last; with no listener set, they do nothing.
 */
package com.eldara.base.ui.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The pages' title bar: a back button on the left and the title in the middle.
 */
public class BCBTitleBar extends FrameLayout {

	private final TextView titleView;
	private OnTitleListenerWrapper listener;

	public BCBTitleBar(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// Pixel sizes are dp times density, so at density 3.0 the bar is 132 px high.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
		setBackgroundColor(Color.WHITE);

		ImageView back = new ImageView(context);
		back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
		back.setColorFilter(Color.BLACK);
		int pad = (int) (12 * density);
		back.setPadding(pad, pad, pad, pad);
		addView(back, new LayoutParams((int) (44 * density), LayoutParams.MATCH_PARENT, Gravity.START));
		// The listener is read at click time, so setListener works whether it is called before or
		// after the bar is shown.
		back.setOnClickListener(v -> {
			if (listener != null) {
				listener.titleBarLeftClick();
			}
		});

		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setSingleLine(true);
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setListener(OnTitleListenerWrapper listener) {
		this.listener = listener;
	}

	/** Title bar events; override the ones wanted. */
	public static class OnTitleListenerWrapper {
		public void titleBarLeftClick() {
		}
	}
}
