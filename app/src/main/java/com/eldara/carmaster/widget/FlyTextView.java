/*
 * A TextView that, on startAnimation(), becomes visible and plays a 500 ms decelerating slide from
 * one parent width to the right into place, fading in from transparent to opaque.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * A TextView whose text flies in from the right and fades in when startAnimation() is called.
 */
public class FlyTextView extends TextView {

    public FlyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
        // true makes every child animation share the set's interpolator, and the duration set
        // below also applies to both children.
        AnimationSet set = new AnimationSet(true);
        // The start X is relative to the parent, so the text starts a full parent width to the
        // right whatever its own width; the other three values are zero offsets.
        set.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        startAnimation(set);
    }
}
