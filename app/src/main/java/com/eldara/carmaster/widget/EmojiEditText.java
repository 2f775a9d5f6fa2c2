/*
 * An EditText subclass with only the XML inflation constructor; it adds no behaviour, and encoding
 * emoji is left to callers.
 */
package com.eldara.carmaster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose input may hold emoji; callers encode it with EmojiParser.emojiText before sending.
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
