/*
 * Turns optional resource ids and colour strings into a view background. A ripple colour hands off
 * to setRippleBg and stops there. Otherwise one GradientDrawable is built as a gradient or a plain
 * fill, then given stroke, alpha, corners and size before it is set. isEffective is the shared
 * "was this set" test.
 */
package com.eldara.base.ui.databinding.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.view.View
import androidx.annotation.ColorRes

/**
 * Colour, width, radius and size Ints are resource ids read through getColor or getDimension. The
 * HE strings go through Color.parseColor, which throws IllegalArgumentException on text it cannot
 * parse.
 */
fun View.setBgParams(
    cornerRadius: Int?,
    topLeftRadius: Int?,
    topRightRadius: Int?,
    bottomLeftRadius: Int?,
    bottomRightRadius: Int?,
    @ColorRes solidColor: Int?,
    @ColorRes rippleColor: Int?,
    strokeWidth: Int?,
    @ColorRes strokeColor: Int?,
    @ColorRes startColor: Int?,
    @ColorRes centerColor: Int?,
    @ColorRes endColor: Int?,
    orientation: GradientDrawable.Orientation?,
    width: Int?,
    height: Int?,
    enabled: Boolean?,
    startColorHE: String?,
    centerColorHE: String?,
    endColorHE: String?
) {
    val view = this

    // A ripple overrides every other argument, and solidColor only supplies the fill beneath the
    // ripple.
    if (isEffective(rippleColor)) {
        // 设置点击波纹背景
        setRippleBg(view, rippleColor, solidColor)
        return
    }

    val drawable: GradientDrawable
    // Branch order sets priority: resource gradients come before hex ones, and three stops before
    // two. For example, start and end ids with a null centerColor give a two-colour gradient, even
    // when all three HE strings are set.
    if (isEffective(startColor) && isEffective(centerColor) && isEffective(endColor)) {
        val colors = intArrayOf(
            view.resources.getColor(startColor!!),
            view.resources.getColor(centerColor!!),
            view.resources.getColor(endColor!!),
        )
        drawable = GradientDrawable(orientation, colors)
    } else if (isEffective(startColor) && isEffective(endColor)) {
        val colors =
            intArrayOf(view.resources.getColor(startColor!!), view.resources.getColor(endColor!!))
        drawable = GradientDrawable(orientation, colors)
    } else if (startColorHE.isNullOrEmpty().not() && centerColorHE.isNullOrEmpty()
            .not() && endColorHE.isNullOrEmpty().not()
    ) {
        val colors =
            intArrayOf(Color.parseColor(startColorHE), Color.parseColor(centerColorHE), Color.parseColor(endColorHE))
        drawable = GradientDrawable(orientation, colors)
    } else if (startColorHE.isNullOrEmpty().not() && endColorHE.isNullOrEmpty().not()) {
        val colors = intArrayOf(Color.parseColor(startColorHE), Color.parseColor(endColorHE))
        drawable = GradientDrawable(orientation, colors)
    } else {
        drawable = GradientDrawable()
        if (isEffective(solidColor)) {
            drawable.setColor(view.resources.getColor(solidColor!!))
        }
    }

    if (isEffective(strokeWidth) && isEffective(strokeColor)) {
        // getDimension returns pixels as a float, and toInt truncates, so 1.5 px becomes a 1 px
        // stroke.
        val strokeWidthTemp = view.resources.getDimension(strokeWidth!!).toInt()
        drawable.setStroke(strokeWidthTemp, view.resources.getColor(strokeColor!!))
    }

    // A null enabled leaves both the view state and the alpha untouched; otherwise alpha is 225 or
    // 68 on the 0–255 scale.
    if (null != enabled) {
        view.isEnabled = enabled
        if (enabled) {
            drawable.alpha = 225
        } else {
            drawable.alpha = 68
        }
    }

    // A single cornerRadius overrides the per-corner values, and any corner left null becomes 0.
    if (null != cornerRadius) {
        val radius = view.resources.getDimension(cornerRadius)
        drawable.cornerRadius = radius
    } else if (null != topLeftRadius || null != topRightRadius || null != bottomLeftRadius || null != bottomRightRadius) {
        // 四边角任意设置
        val topLeftRadiusTemp = if (null != topLeftRadius) view.resources.getDimension(topLeftRadius) else 0F
        val topRightRadiusTemp = if (null != topRightRadius) view.resources.getDimension(topRightRadius) else 0F
        val bottomLeftRadiusTemp =
            if (null != bottomLeftRadius) view.resources.getDimension(bottomLeftRadius) else 0F

        val bottomRightRadiusTemp =
            if (null != bottomRightRadius) view.resources.getDimension(bottomRightRadius) else 0F
        // The array holds x and y pairs clockwise from top-left, so bottom-right comes before
        // bottom-left.
        drawable.cornerRadii = floatArrayOf(
            topLeftRadiusTemp,
            topLeftRadiusTemp,
            topRightRadiusTemp,
            topRightRadiusTemp,
            bottomRightRadiusTemp,
            bottomRightRadiusTemp,
            bottomLeftRadiusTemp,
            bottomLeftRadiusTemp
        )
    } else {
        drawable.cornerRadius = 0F
    }

    if (isEffective(width) && isEffective(height)) {
        val widthTemp = view.resources.getDimension(width!!).toInt()
        val heightTemp = view.resources.getDimension(height!!).toInt()
        drawable.setSize(widthTemp, heightTemp)
    }

    // 设置背景
    view.background = drawable
}

private fun setRippleBg(view: View, @ColorRes rippleColor: Int?, @ColorRes solidColor: Int?) {
    if (rippleColor == null) return
    val mRippleColor = view.resources.getColor(rippleColor)
    val mSolidColor = if (solidColor != null) view.resources.getColor(solidColor) else Color.TRANSPARENT
    // One zero-radius shape serves as both content and mask, so the ripple is clipped to the
    // view's rectangle. A null solidColor leaves the content transparent.
    val outerRadius = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    val mask: Shape = RoundRectShape(outerRadius, null, null)
    val rippleDrawable = ShapeDrawable()
    rippleDrawable.shape = mask
    rippleDrawable.paint.style = Paint.Style.FILL
    val normalShapeDrawable = ShapeDrawable()
    normalShapeDrawable.shape = mask
    normalShapeDrawable.paint.color = mSolidColor
    normalShapeDrawable.paint.style = Paint.Style.FILL
    val colorStateList = ColorStateList.valueOf(mRippleColor)
    view.background = RippleDrawable(colorStateList, normalShapeDrawable, rippleDrawable)
}

/**
 * Returns true for any non-null value except the Int 0, so an id passed as 0 counts as unset.
 */
private fun isEffective(o: Any?): Boolean {
    return null != o && o != 0
}
