/*
 * Keeps the login session in a private SharedPreferences file named account, with the token stored
 * as a string and the user info as Gson JSON. fetchUserInfo refreshes the saved user from the
 * server. checkRealName judges real-name status from the saved token and user alone, with no
 * network call. Other helpers reach all of this through the single INSTANCE.
 */
package com.nj.baijiayun.module_public.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nj.baijiayun.module_common.base.DataCallback;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.bean.UserInfoBean;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The logged-in account: its token and user info, kept in the application's SharedPreferences.
 */
public class AccountManager {
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    /**
     * Created eagerly with the class; it has no fields of its own, so all state lives in the
     * preferences.
     */
    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * checkRealName calls exactly one of these three methods, synchronously, before it returns.
     */
    public interface RealNameCallback {
        void onVerified();

        void onUnverified();

        void error(String msg);
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Looked up on each call; Android returns the same cached instance for the same name.
        return BaseApp.getInstance().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /**
     * Empty when nobody is logged in.
     */
    public String getToken() {
        // The empty default covers both a missing key and a token that was never saved.
        return prefs().getString(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        // apply writes to disk in the background, but the next getToken already sees the new
        // value.
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Null when no user info has been saved.
     */
    public UserInfoBean getUserInfo() {
        // The default "null" makes Gson return null when nothing is saved; saving null also writes
        // "null", so it reads back as null.
        return GsonProvider.getGson().fromJson(prefs().getString(KEY_USER_INFO, "null"), UserInfoBean.class);
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        prefs().edit().putString(KEY_USER_INFO, GsonProvider.getGson().toJson(userInfo)).apply();
    }

    /**
     * Fetches the user info with the saved token, saves it and answers on the main thread; a
     * result other than "ok" is a failure with its msg.
     */
    public void fetchUserInfo(DataCallback<UserInfoRes> callback) {
        // The request runs on the io scheduler and the callback runs on the main thread.
        BaseApp.getInstance().get().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only an "ok" result is saved; any other result leaves the stored user
                    // unchanged.
                    if ("ok".equals(res.getResult())) {
                        saveUserInfo(res.getData());
                        callback.onSuccess(res);
                    } else {
                        callback.onFail(new Exception(res.getMsg()));
                    }
                }, e -> callback.onFail(e instanceof Exception ? (Exception) e : new Exception(e)));
    }

    /**
     * Answers at once from the saved user: verified when it has an auth number.
     */
    public void checkRealName(Activity activity, RealNameCallback callback) {
        UserInfoBean userInfo = getUserInfo();
        // Both a token and a saved user are required; if either is missing, the user counts as not
        // logged in.
        if (TextUtils.isEmpty(getToken()) || userInfo == null) {
            callback.error("请先登录");
        } else if (!TextUtils.isEmpty(userInfo.getAuthNum())) {
            // A non-empty auth number means verified; a null or empty one falls through to
            // onUnverified.
            callback.onVerified();
        } else {
            callback.onUnverified();
        }
    }

    public boolean isFaceCertifyEnabled() {
        // Read from a boolean resource on every call.
        return BaseApp.getInstance().getResources().getBoolean(R.bool.public_face_certify_enabled);
    }
}
