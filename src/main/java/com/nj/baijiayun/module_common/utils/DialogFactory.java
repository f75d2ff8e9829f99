/*
 * Creates the common two-button dialog for an activity; each call makes a new dialog.
 */
package com.nj.baijiayun.module_common.utils;

import android.app.Activity;

import com.nj.baijiayun.module_common.widget.dialog.CommonMDDialog;

public class DialogFactory {
    public static CommonMDDialog createCommonDialog(Activity activity) {
        return new CommonMDDialog(activity);
    }
}
