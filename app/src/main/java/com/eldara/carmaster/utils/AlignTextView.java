/*
 * Draws each laid-out line itself. Lines that end a paragraph stay left-aligned; every other line
 * is spread to the full content width by placing its characters one at a time with equal gaps.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that justifies its text: every line but the last of a paragraph is spread, character
 * by character, over the full width (works for Chinese text, which has no spaces to stretch).
 */
public class AlignTextView extends TextView {

	public AlignTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		// Drawing by hand skips TextView's own text colour setup, so the colour and drawable state
		// are copied onto the paint first.
		getPaint().setColor(getCurrentTextColor());
		getPaint().drawableState = getDrawableState();
		CharSequence text = getText();
		float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i), end = layout.getLineEnd(i);
			String line = text.subSequence(start, end).toString();
			float y = getCompoundPaddingTop() + layout.getLineBaseline(i);
			float x = getCompoundPaddingLeft();
			// The final line, or a line ending in a newline, stays left-aligned, as in normal
			// justified text.
			boolean last = i == layout.getLineCount() - 1 || line.endsWith("\n");
			line = line.replace("\n", "");
			if (last || line.length() < 2) {
				canvas.drawText(line, x, y, getPaint());
				continue;
			}
			// The leftover width is split between characters: a width of 300 and a line measuring
			// 240 over 5 characters give (300-240)/4 = 15 px per gap.
			float gap = (width - getPaint().measureText(line)) / (line.length() - 1);
			for (int c = 0; c < line.length(); c++) {
				String ch = String.valueOf(line.charAt(c));
				canvas.drawText(ch, x, y, getPaint());
				x += getPaint().measureText(ch) + gap;
			}
		}
	}
}
