/*
 * A vertical letter index that divides its height into 26 equal cells. onTouchEvent maps the touch
 * Y to a cell; while the finger is down or moving, each newly entered letter goes once to the
 * listener and is shown in the optional TextView. Lifting or cancelling clears the choice and
 * hides that TextView. Touch handling and drawing share choose, and drawing paints the chosen
 * letter orange and the others grey.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical A-Z index bar. Touching or sliding over a letter reports it to the listener and
 * shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted letter, or -1 when no finger is down.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the 12-unit text follow the user's font size setting, as sp does.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#FF6F3D") : Color.GRAY);
            // Each baseline sits at the bottom of its cell, e.g. height 520 gives 20 px cells and
            // puts A's baseline at y 20.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. height 520 and y 105 give 105 / 520 * 26 = 5.25, so index 5, letter F. The cast
        // truncates toward zero, so a touch just above the top still maps to 0, while one dragged
        // more than a cell outside gives an index that the range check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            choose = -1;
            if (textDialog != null) textDialog.setVisibility(INVISIBLE);
            break;
        default:
            // Comparing with choose reports each letter once while the finger stays in its cell,
            // not on every move event.
            if (index != choose && index >= 0 && index < LETTERS.length) {
                choose = index;
                if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
                if (textDialog != null) {
                    textDialog.setText(LETTERS[index]);
                    textDialog.setVisibility(VISIBLE);
                }
            }
            break;
        }
        invalidate();
        // Returning true claims the gesture, so the later move and up events keep coming here.
        return true;
    }
}
