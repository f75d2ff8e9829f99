/*
 * An ImageSpan that passes its drawable and vertical alignment straight to ImageSpan and adds a
 * named default alignment.
 */
package com.nj.baijiayun.module_public.helper;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span; ALIGN_DEFAULT is ImageSpan's own default, the bottom of the line.
 */
public class DrawableSpan extends ImageSpan {
    public static final int ALIGN_DEFAULT = ALIGN_BOTTOM;

    public DrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
