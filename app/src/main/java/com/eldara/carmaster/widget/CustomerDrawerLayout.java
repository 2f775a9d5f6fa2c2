/*
 * A DrawerLayout subclass that adds only the XML inflation constructor, so it behaves as a plain
 * DrawerLayout.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The DrawerLayout of the brand screens (the car list opens from the end side).
 */
public class CustomerDrawerLayout extends DrawerLayout {

    public CustomerDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
