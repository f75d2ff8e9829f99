package com.nj.baijiayun.module_main.util.image;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

public class IconFontHelper {

    /**
     * @param text hex code point of the iconfont glyph
     */
    public static void setIconText(String text, TextView tv) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // getTypeface returns null if the font asset fails to load.
        tv.setTypeface(IconFontHelper.getTypeface(tv.getContext()));
        String unicode = "\\u" + text;
        if (tv != null) {
            String str = decodeUnicode(unicode);
            tv.setText(str);
        }
    }

    // Turns a sequence of "\\uXXXX" escapes into the characters they stand for
    private static String decodeUnicode(String escaped) {
        StringBuffer buffer = new StringBuffer();
        int t = 0, d = 0;
        while (t > -1) {
            t = t + 2;
            d = escaped.indexOf("\\u", t);
            String str;
            if (d == -1) {
                str = escaped.substring(t, escaped.length());
            } else {
                str = escaped.substring(t, d);
            }
            char ch = (char) Integer.parseInt(str, 16);
            buffer.append(ch);
            t = escaped.indexOf("\\u", t);
        }
        return buffer.toString();
    }

    public static Typeface getTypeface(Context context) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return typeface;
    }

}
