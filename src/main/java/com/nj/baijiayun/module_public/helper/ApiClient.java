/*
 * Sends HTTP requests through one shared OkHttp client whose interceptor adds the HeaderStore
 * headers and a set of fixed headers to every call. Each request method turns a path into a full
 * URL with buildUrl and enqueues the call, so results arrive later on an OkHttp worker thread, not
 * the caller's. getRequest and both JSON posts first ask isDuplicateRequest, which keeps the last
 * time per URL-plus-body key and drops a repeat inside 400 ms. getRequest and postJsonWithoutAuth
 * hand the raw body to the callback, while postJson and uploadFile add the account token as
 * Authorization and pass the reply through handleResponse.
 */
package com.nj.baijiayun.module_public.helper;

import android.net.Uri;

import com.nj.baijiayun.module_common.json.GsonProvider;

import net.common.http.headers.HeaderStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 统一网络请求客户端
 */
public class ApiClient {
    /**
     * The system property "gateway.url" when set; otherwise the https gateway.
     */
    public static final String BASE_URL = System.getProperty("gateway.url", "https://gateway.example");

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Built once in the private constructor and shared by every request from this instance and by
     * callers of getClient.
     */
    private OkHttpClient client;
    private static ApiClient instance;

    /**
     * Window in milliseconds: a call whose key was last seen less than this long ago counts as a
     * duplicate.
     */
    private int minIntervalMs = 400; // 防重复点击最小间隔时间
    /**
     * Maps URL plus JSON body to the time that key was last attempted; each key keeps one entry,
     * overwritten on every attempt whether or not the call went out.
     */
    private HashMap<String, Long> lastRequestTimes = new HashMap<>(); // 记录防重复点击时间点

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                // HeaderStore is read on every request, so headers changed there apply to later
                // calls without rebuilding the client.
                Map<String, String> headers = HeaderStore.getInstance().headers;
                if (headers.size() != 0) {
                    for (String key : headers.keySet()) {
                        requestBuilder.addHeader(key, headers.get(key));
                    }
                }
                // addHeader appends rather than replaces, so if HeaderStore already holds one of
                // these names the request carries both values.
                requestBuilder.addHeader("Content-Encoding", "gzip");
                requestBuilder.addHeader("systemSource", "app");
                requestBuilder.addHeader("platform", "sampleplatform");
                requestBuilder.addHeader("company_name", "samplecorp");
                return chain.proceed(requestBuilder.build());
            }
        });
        // Calls are retried on connection failure; connecting may take up to 15 s, and each read
        // or write up to 20 s, before onFailure runs.
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        client = builder.build();
    }

    /**
     * Calls made directly on this client get the interceptor's headers but skip the duplicate
     * check and the callback handling below.
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Read from AccountManager each time it is called, not cached here.
     */
    public static String getAuthToken() {
        return AccountManager.getInstance().getToken();
    }

    /**
     * Creates the single instance on first use; the second null check runs under the class lock so
     * two threads that both saw null don't each build a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 发送GET请求（不带请求体）
     */
    public void getRequest(String url, HashMap<String, String> params, HttpCallback callback) {
        // Exceptions while building the URL or the call, such as the NullPointerException from a
        // null url, are reported as onError("error") instead of propagating.
        try {
            String apiUrl = buildUrl(url, params);
            // The key has an empty body, so only the URL with its query decides a duplicate; a
            // duplicate returns without calling the callback at all.
            if (isDuplicateRequest(apiUrl, "")) return;

            Request.Builder builder = new Request.Builder();
            builder.url(apiUrl);

            Request request = builder.build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handleError(callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The raw body goes to onSuccess with no check of result or HTTP status; an
                    // exception thrown by the callback is only printed.
                    String responseData = response.body().string();
                    try {
                        callback.onSuccess(responseData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // callback may be null here, in which case nothing is reported.
            if (callback != null) {
                callback.onError("error");
            }
        }
    }

    /**
     * 发送POST JSON请求（不带认证Token）
     */
    public void postJsonWithoutAuth(String url, HashMap<String, Object> params, HttpCallback callback) {
        // Sends no Authorization header and, unlike postJson, drops a duplicate silently.
        String apiUrl = buildUrl(url, null);
        // The serialized JSON is both the body and part of the duplicate key, so the same URL with
        // different params is not a duplicate.
        String jsonParams = GsonProvider.getGson().toJson(params);

        if (isDuplicateRequest(apiUrl, jsonParams)) return;

        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonParams);
        Request.Builder builder = new Request.Builder();
        builder.url(apiUrl);
        builder.post(requestBody);
        Request request = builder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    callback.onError("error");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    callback.onSuccess(responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送文件上传请求（multipart）
     */
    public void uploadFile(String url, String fieldName, String filePath,
                           MediaType mediaType, HttpCallback callback) {
        // No duplicate check here, so every call uploads; the file is read when OkHttp writes the
        // body on its own thread.
        String apiUrl = buildUrl(url, null);
        File file = new File(filePath);

        RequestBody fileBody = RequestBody.create(mediaType, file);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // The part's filename is filePath exactly as passed, directories included.
        multipartBuilder.addFormDataPart(fieldName, filePath, fileBody);
        multipartBuilder.setType(MultipartBody.FORM);
        MultipartBody requestBody = multipartBuilder.build();

        Request.Builder builder = new Request.Builder();
        builder.url(apiUrl);
        builder.addHeader("Authorization", getAuthToken());
        builder.post(requestBody);
        Request request = builder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleError(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(callback, response);
            }
        });
    }

    /**
     * 发送POST JSON请求（带认证Token）
     */
    public void postJson(String url, HashMap<String, Object> params, HttpCallback callback) {
        String apiUrl = buildUrl(url, null);

        String jsonParams = GsonProvider.getGson().toJson(params);
        // A duplicate is reported as onError("intercept"), distinct from the "error" a network
        // failure gives.
        if (isDuplicateRequest(apiUrl, jsonParams)) {
            callback.onError("intercept");
            return;
        }

        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonParams);
        Request.Builder builder = new Request.Builder();
        builder.url(apiUrl);
        builder.addHeader("Authorization", getAuthToken());
        builder.post(requestBody);
        Request request = builder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleError(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(callback, response);
            }
        });
    }

    // ================== 私有工具方法 ================== //

    /**
     * 构建完整URL（自动拼接基础路径和参数）
     */
    private String buildUrl(String path, HashMap<String, String> params) {
        // Any path starting with "http" counts as absolute and skips BASE_URL.
        String fullPath = (path.startsWith("http")) ? path : BASE_URL + path;

        if (params == null) {
            return fullPath;
        }

        // Keys are appended without encoding; a path that already holds '?' gets '&' before its
        // first pair too.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs are joined in HashMap order, each value URL-encoded. For example, {a=1} on "/x"
            // gives BASE_URL + "/x?a=1", and a second pair adds "&b=2".
            fullPath += (fullPath.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value);
        }
        return fullPath;
    }

    /**
     * 统一处理HTTP响应
     */
    private void handleResponse(HttpCallback callback, Response response) {
        try {
            String responseString = response.body().string();
            // An empty body makes Gson return null and a non-JSON body throws; both end in the
            // catch below and become onError("error").
            BaseResponse result = GsonProvider.getGson().fromJson(responseString, BaseResponse.class);
            // A "fail" with code 202 maps to onError("202"). Any other fail code is passed on as
            // success, for the caller to show its message.
            if ("fail".equals(result.getResult())) {
                int errorCode = result.getRescode();
                if (errorCode == 202) {
                    callback.onError("202");
                } else {
                    callback.onSuccess(responseString);
                }
            } else {
                // Any other result, null included, counts as success and the raw body is passed
                // on.
                callback.onSuccess(responseString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleError(callback);
        }
    }

    /**
     * 统一处理请求错误
     */
    private void handleError(HttpCallback callback) {
        try {
            // An exception from onError is printed and not rethrown.
            callback.onError("error");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 防重复点击控制
     */
    private boolean isDuplicateRequest(String url, String jsonParams) {
        String key = url + jsonParams;
        Long currentTime = System.currentTimeMillis();

        // A key seen for the first time is stored and allowed.
        if (lastRequestTimes.get(key) == null) {
            lastRequestTimes.put(key, currentTime);
            return false;
        }

        Long lastTime = lastRequestTimes.get(key);
        // Repeats keep pushing the window: calls at 1000, 1300 and 1650 ms give allowed,
        // duplicate, duplicate (300 and 350 ms after the last attempt), and one at 2100 ms is
        // allowed, 450 ms after 1650.
        if (currentTime - lastTime < minIntervalMs) {
            lastRequestTimes.put(key, currentTime);
            return true;
        }

        lastRequestTimes.put(key, currentTime);
        return false;
    }

    /**
     * 回调接口定义
     */
    public interface HttpCallback {
        /**
         * onSuccess receives the response body as a String; onError receives "error", "202" or
         * "intercept".
         */
        void onSuccess(Object response);
        void onError(Object error);
    }
}
