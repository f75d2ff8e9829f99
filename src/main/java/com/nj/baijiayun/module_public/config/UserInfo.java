/*
 * Supplies the home page route from string resources; nothing here is cached or tied to the
 * logged-in user.
 */
package com.nj.baijiayun.module_public.config;

import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;

public class UserInfo {

    /**
     * The home page's web route, from the public_home_url setting.
     */
    public static String getHomeUrl() {
        return BaseApp.getInstance().getString(R.string.public_home_url);
    }
}
