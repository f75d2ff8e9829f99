// Stand-in for the small HTTP helper library's entry point (a form POST on okhttp).
package com.yaozu.base.library.http;

import com.yaozu.base.library.http.request.HttpRequest;
import com.yaozu.base.library.http.request.PostRequest;

public final class HttpUtils {
    private HttpUtils() {
    }

    /** A new form POST request. */
    public static HttpRequest getInstance() {
        return new PostRequest();
    }
}
