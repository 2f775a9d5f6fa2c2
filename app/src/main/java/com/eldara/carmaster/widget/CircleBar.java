/*
 * Draws a circular progress ring: a grey full-circle track with an orange arc that starts at 12
 * o'clock. setProgress and setTime only store the target angle, direction and duration.
 * startCustomAnimation runs a linear ValueAnimator from 0 to that angle, stores each value in
 * drawnAngle and invalidates, and onDraw draws the arc with that sweep. Call the setters before
 * starting, because the animator reads them once at start.
 */
package com.eldara.carmaster.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A progress ring: over the set time, startCustomAnimation sweeps an arc from the top up to the
 * set angle (360 is a full circle) over a grey track.
 */
public class CircleBar extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int sweepAngle = 360;
    private int direction = 1;
    private long time = 1000;
    /**
     * The current sweep in degrees. It is 0 until an animation runs, so at first the ring shows
     * only the track.
     */
    private float drawnAngle;

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke converted to pixels, e.g. 12 px at density 3.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(0xFFE8E8E8);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.parseColor("#FF6F3D"));
    }

    /**
     * @param sweepAngle degrees the arc reaches at the end of the animation
     * @param direction  1 clockwise, otherwise anticlockwise
     */
    public void setProgress(int sweepAngle, int direction) {
        this.sweepAngle = sweepAngle;
        this.direction = direction;
    }

    /** Duration of the animation in milliseconds. */
    public void setTime(long time) {
        this.time = time;
    }

    public void startCustomAnimation() {
        // E.g. sweepAngle 270 with time 1000 reaches 135 degrees after 500 ms, because the
        // interpolator is linear.
        ValueAnimator animator = ValueAnimator.ofFloat(0, sweepAngle);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                drawnAngle = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the whole stroke inside the view, so its
        // outer half is not clipped.
        float half = track.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(oval, track);
        // Android angles start at 3 o'clock and run clockwise, so -90 is the top. A negative sweep
        // draws anticlockwise.
        canvas.drawArc(oval, -90, direction == 1 ? drawnAngle : -drawnAngle, false, arc);
    }
}
