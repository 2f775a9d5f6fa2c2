/*
 * A ViewGroup that places children left to right and starts a new row when the next child would
 * cross the right padding, leaving an 8 dp gap between children and between rows. onMeasure and
 * onLayout run the same wrapping walk: the first sizes the group, the second places children with
 * the measured sizes. Tags need two calls in order: addTags stores the strings, then drawLayout
 * rebuilds one rounded TextView per string, and a click passes that string to the listener.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children left to right in rows, wrapping to a new row when one does not fit. Shows
 * tags (addTags then drawLayout); a tapped tag is reported to the TagOperationListener.
 */
public class FlowLayout extends ViewGroup {

    public interface TagOperationListener {
        void Operation(String s);
    }

    private final List<String> tags = new ArrayList<String>();
    private TagOperationListener listener;
    /**
     * Spacing in pixels, used both across and down, fixed at construction.
     */
    private final int gap;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(8);
    }

    public void setTagOperationListener(TagOperationListener listener) {
        this.listener = listener;
    }

    /** Sets the tags to show; drawLayout makes their views. */
    public void addTags(List<String> list) {
        // Replaces the tags rather than appending; the views on screen change only when drawLayout
        // runs.
        tags.clear();
        tags.addAll(list);
    }

    /** Replaces the children by one view per tag. */
    public void drawLayout() {
        removeAllViews();
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.DKGRAY);
            tv.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setStroke(1, Color.LTGRAY);
            tv.setBackground(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after drawLayout still
                    // receives clicks.
                    if (listener != null) listener.Operation(tag);
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A child wraps only if its row already has one, so a child wider than the row gets a
            // row to itself. E.g. width 300, no padding, gap 8, children 120, 120 and 80: the
            // third starts at x 256, and 256 + 80 > 300, so it moves to the next row.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            // x minus the trailing gap is this child's right edge, so widest tracks the widest row
            // without its final gap.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingBottom();
        // Only an unspecified width lets the group shrink to its widest row; AT_MOST and EXACTLY
        // both take the full offered width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = widest + getPaddingRight();
        }
        // resolveSize limits the content height to the parent's exact or at-most height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width r - l, so rows break where onMeasure broke them when that width
        // equals the measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(int v) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 5 dp at density 2.75 is 13.75 + 0.5, which
        // gives 14.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
