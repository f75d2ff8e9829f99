/*
 * Entry point for image loads: each call returns a fresh ConfigBuilder bound to the given context.
 */
package com.nj.baijiayun.imageloader.loader;

import android.content.Context;

import com.nj.baijiayun.imageloader.config.SingleConfig;

public class ImageLoader {
    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }
}
