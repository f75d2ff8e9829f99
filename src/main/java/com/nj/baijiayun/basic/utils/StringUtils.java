/*
 * Null-safe emptiness test: " " is not empty, while "" and null are.
 */
package com.nj.baijiayun.basic.utils;

public class StringUtils {
    /**
     * True for null and for the empty sequence; spaces count as content.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
