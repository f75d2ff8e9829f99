/*
 * Null-or-blank string checks used when building signature content; whitespace-only strings count
 * as empty because the value is trimmed first.
 */
package com.nj.baijiayun.module_public.helper.face;

/**
 * 判断字符串是否为空
 */
public final class StringUtils {

    /**
     * 字符串不为空返回true
     */
    public static boolean isNotEmpty(String parStr) {
        return !isEmpty(parStr);
    }

    /**
     * 字符串为空返回true
     *
     * @return 空:true, 非空:false
     */
    public static boolean isEmpty(String parStr) {
        return parStr == null || "".equals(parStr.trim());
    }
}
