/*
 * Custom View that draws a selection wheel from a WheelAdapter and changes the selected index in
 * response to vertical drags. setAdapter resets the selection to 0 and setCurrentItem clamps it.
 * onDraw paints five rows around the centre, and onTouchEvent turns the accumulated drag distance
 * into whole-row steps. There is no fling and no animation.
 */
package com.eldara.carmaster.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical picker wheel: shows the current item in the middle with its neighbours above and
 * below; dragging up or down moves the current item one row at a time.
 */
public class WheelView extends View {

    /**
     * An odd count, so two rows sit above the selected one and two below it.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Each row is 40 dp, for example 120 px at density 3.
        itemHeight = 40 * density;
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    /** Selects the item at index, kept within the adapter's range. */
    public void setCurrentItem(int index) {
        // Without an adapter or without items, the index stays as it was.
        if (adapter == null || adapter.getItemsCount() == 0) return;
        // Clamped to the range 0 to count-1: with 12 items, 15 becomes 11 and -3 becomes 0.
        currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Asked last for the current item, so an adapter remembering its last label holds it.
        adapter.getItem(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        float centerY = getHeight() / 2f;
        // ascent is negative, so this offset places the vertical centre of the text on the given
        // y.
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            if (i == 0) continue;
            String label = adapter.getItem(currentItem + i);
            // Rows past either end get null from the adapter and are left blank, for example the
            // two rows above item 0.
            if (label == null) continue;
            paint.setColor(Color.LTGRAY);
            canvas.drawText(label, getWidth() / 2f, centerY + i * itemHeight + textOffset, paint);
        }
        paint.setColor(Color.BLACK);
        String current = adapter.getItem(currentItem);
        if (current != null) canvas.drawText(current, getWidth() / 2f, centerY + textOffset, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            dragged = 0;
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            dragged += event.getY() - lastY;
            lastY = event.getY();
            // The cast truncates toward zero, so partial rows carry over. With 120 px rows, a 250
            // px downward drag moves two rows and keeps 10 px.
            int rows = (int) (dragged / itemHeight);
            if (rows != 0) {
                dragged -= rows * itemHeight;
                // Dragging down (positive y) steps back to earlier items; dragging up steps to
                // later ones.
                setCurrentItem(currentItem - rows);
            }
            break;
        default:
            break;
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the MOVE
        // events that follow.
        return true;
    }
}
