package com.sytera.vipthree.utils;

/**
 * Strips emoji from what the user typed.
 */
public class EmojiUtil {

    /** The text without characters outside the basic plane (emoji) and without symbol marks. */
    public static String filterEmoji(String source) {
        StringBuilder kept = new StringBuilder();
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            // Drops every supplementary-plane character (most emoji, also rare CJK ideographs) and
            // BMP symbols such as ☺.
            if (Character.isBmpCodePoint(codePoint) && Character.getType(codePoint) != Character.OTHER_SYMBOL) {
                kept.appendCodePoint(codePoint);
            }
            // Steps by one or two chars, so a surrogate pair is never split.
            i += Character.charCount(codePoint);
        }
        return kept.toString();
    }
}
