// Stand-in for the small HTTP helper library's result callback.
package com.yaozu.base.library.http.callback;

import okhttp3.Call;

public abstract class ResultCallback {
    /** The request failed or was answered with a non-2xx status. */
    public abstract void onError(Call call, Exception e, int id);

    /** The body of a 2xx answer. */
    public abstract void onResponse(String response, int id);
}
