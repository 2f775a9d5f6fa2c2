/*
 * Draws the ImageView's normal content into an offscreen layer, then paints an 8 dp rounded
 * rectangle over it with DST_IN, so only the pixels inside the rectangle remain when the layer is
 * composited back.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners: the image is drawn into a layer and masked with a rounded
 * rectangle through a DST_IN Xfermode.
 */
public class RoundImageViewByXfermode extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // The layer is needed because DST_IN keeps destination pixels only where the source is
        // opaque; drawn straight onto the canvas, it would also cut away what the parent drew
        // underneath.
        int layer = canvas.saveLayer(rect, null);
        super.onDraw(canvas);
        // Only the mask's alpha matters under DST_IN, and a default Paint is opaque.
        canvas.drawRoundRect(rect, radius, radius, maskPaint);
        canvas.restoreToCount(layer);
    }
}
