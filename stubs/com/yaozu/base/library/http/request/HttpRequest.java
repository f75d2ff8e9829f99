// Stand-in for the small HTTP helper library's request base.
package com.yaozu.base.library.http.request;

public abstract class HttpRequest {
    protected String url;

    public void url(String url) {
        this.url = url;
    }
}
