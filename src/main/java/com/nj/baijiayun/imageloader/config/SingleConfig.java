/*
 * Builds one Glide request from a chained builder. ImageLoader.with hands out a ConfigBuilder,
 * callers set url and scale, and into() starts the load.
 */
package com.nj.baijiayun.imageloader.config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * One image load: where from, how it is scaled, and into which view. Glide does the loading.
 */
public class SingleConfig {
    /** Fit the whole image inside the view. */
    public static final int SCALE_FIT_CENTER = 1;

    public static class ConfigBuilder {
        private final Context context;
        /**
         * Stays 0 unless scale() is called; only SCALE_FIT_CENTER changes the request.
         */
        private int scale;
        private String url;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder scale(int scale) {
            this.scale = scale;
            return this;
        }

        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Glide.with(context) ties the request to that context; any scale value other than
         * SCALE_FIT_CENTER adds no options, so Glide's defaults apply.
         */
        public void into(ImageView imageView) {
            RequestBuilder<?> request = Glide.with(context).load(url);
            if (scale == SCALE_FIT_CENTER) {
                request = request.apply(RequestOptions.fitCenterTransform());
            }
            request.into(imageView);
        }
    }
}
