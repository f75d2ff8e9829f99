/*
 * Adds views to a toolbar at run time.
 */
package com.nj.baijiayun.module_common.util;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.nj.baijiayun.basic.utils.DensityUtils;
import com.nj.baijiayun.module_public.R;

public class ToolbarUtils {
    /**
     * Puts a clickable icon at the end of the toolbar.
     */
    public static void setRightIcon(Toolbar toolbar, int drawableRes, View.OnClickListener listener) {
        ImageView icon = new ImageView(toolbar.getContext());
        icon.setId(R.id.common_toolbar_right);
        icon.setImageResource(drawableRes);
        icon.setOnClickListener(listener);
        // The icon is 24 dp square with a 16 dp end margin; at density 3.0 that is 72 px and 48
        // px.
        int size = DensityUtils.dpToPx(24);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
        params.setMarginEnd(DensityUtils.dpToPx(16));
        // Each call adds another view; an earlier icon with the same id is not removed.
        toolbar.addView(icon, params);
    }
}
