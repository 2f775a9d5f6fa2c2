/*
 * A TextView subclass with only the XML inflation constructor; it adds no behaviour, and decoding
 * emoji is left to callers.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for text that may hold emoji; callers decode it with EmojiParser before setText.
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
