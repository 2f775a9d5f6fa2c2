/*
 * Two inverse string transforms. emojiText walks the text by code point and replaces each code
 * point in the emoji ranges with a bracketed hex tag. demojizedText finds those tags with a regex
 * and turns them back into characters. parse is an alias for decoding.
 */
package com.eldara.carmaster.widget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts emoji between the text the user sees and the plain codes sent to the server: each emoji
 * code point travels as "[e]hex[/e]", e.g. U+1F604 as "[e]1f604[/e]".
 */
public class EmojiParser {

    private static final Pattern CODE = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");

    /** Replaces every emoji in the text by its code. */
    public static String emojiText(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder();
        // Stepping by code point keeps surrogate pairs together, so U+1F604 is seen as one value
        // rather than two chars.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                sb.append("[e]").append(Integer.toHexString(cp)).append("[/e]");
            } else {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** Replaces every code in the text by its emoji, for display. */
    public static String demojizedText(String text) {
        if (text == null) return null;
        Matcher m = CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int cp = Integer.parseInt(m.group(1), 16);
            // A tag whose hex is above U+10FFFF, e.g. [e]ffffff[/e], is kept as written instead of
            // throwing; six hex digits always fit in an int.
            String rep = Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : m.group();
            // quoteReplacement stops a $ or a backslash in the replacement from being read as a
            // group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Same as demojizedText. */
    public static String parse(String text) {
        return demojizedText(text);
    }

    private static boolean isEmoji(int cp) {
        // Covers U+1F000 to U+1FAFF, where most emoji sit, and the symbol and dingbat range U+2600
        // to U+27BF. Everything else, including variation selectors, passes through unchanged.
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF);
    }
}
