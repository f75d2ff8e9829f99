// Stand-in for the small HTTP helper library's built call (runs a request on okhttp).
package com.yaozu.base.library.http.request;

import android.os.Handler;
import android.os.Looper;

import com.yaozu.base.library.http.callback.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request; the callback runs on the main thread with the body of a 2xx answer, else
     * with the failure (a non-2xx answer included). The id passed on is always 0.
     */
    public void enqueue(ResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + request.url());
                    }
                    String text = body.string();
                    main.post(() -> callback.onResponse(text, 0));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
