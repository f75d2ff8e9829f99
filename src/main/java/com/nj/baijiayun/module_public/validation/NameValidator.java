/*
 * Accepts a name of at least two ideographs in U+4E00–U+9FA5, with optionally exactly one middle
 * dot or bullet that has ideographs on both sides.
 */
package com.nj.baijiayun.module_public.validation;

import android.text.TextUtils;

public class NameValidator {
    public static boolean isValidChineseName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return false;
        }

        if (name.contains("·") || name.contains("•")) {
            return name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
        } else {
            return name.matches("^[\\u4e00-\\u9fa5]+$");
        }
    }
}
