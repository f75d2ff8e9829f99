// Stand-in for the small HTTP helper library's form POST request.
package com.yaozu.base.library.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends HttpRequest {
    private Map<String, String> params;

    /** The form fields; a null value is sent empty. */
    public void params(Map<String, String> params) {
        this.params = params;
    }

    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
