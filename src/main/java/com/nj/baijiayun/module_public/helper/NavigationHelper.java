/*
 * Routes to app screens: web pages go through the web view route with a full URL, and courses go
 * through their own route with an int id.
 */
package com.nj.baijiayun.module_public.helper;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;

public class NavigationHelper {

    /**
     * Opens an http(s) URL, or a web route joined to the web base, in the web view screen. Null or
     * empty does nothing.
     */
    public static void navigate(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Anything starting with http, including https, is used unchanged.
        if (!url.startsWith("http")) {
            String base = BaseApp.getInstance().getString(R.string.public_web_base);
            // Slashes are trimmed at the join; for example, base "web/" and route "/book" give
            // "web/book".
            url = base.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
        }
        ARouter.getInstance().build("/public/web_view").withString("url", url).navigation();
    }

    public static void openBook(int id) {
        // For id 5 this gives the relative route book/detail?id=5, which navigate joins to the web
        // base.
        navigate("book/detail?id=" + id);
    }

    public static void openCourse(int id) {
        ARouter.getInstance().build("/course/detail").withInt("courseId", id).navigation();
    }

    public static void openNews(int id) {
        navigate("news/detail?id=" + id);
    }
}
