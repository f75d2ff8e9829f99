/*
 * Logs a user in with phone and password. login() checks both fields, posts them as JSON to the
 * password-login endpoint without auth and, on an "ok" reply, saves the returned token and fetches
 * user info through AccountManager. The loading view shown before the request is closed on each
 * outcome that reaches the view. View work after the HTTP reply is wrapped in runOnUiThread on the
 * view's current activity. A full success posts true on the "login_status_change" LiveDataBus
 * channel and finishes the hosting activity.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.StringUtils;
import com.nj.baijiayun.module_common.base.DataCallback;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.PublicApiService;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.ApiClient;
import com.nj.baijiayun.module_public.helper.BaseResponse;
import com.nj.baijiayun.module_public.mvp.contract.BasePwdLoginPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Presenter for login by phone number and password. mView is cast to Fragment, so the view must be
 * one.
 */
public class PwdLoginPresenter extends BasePwdLoginPresenter {
    /**
     * Set by PwdLoginPresenterInjector when the presenter is built through
     * PwdLoginPresenterFactory; login() sends its request through ApiClient and does not use this
     * field.
     */
    @Inject
    PublicApiService api;

    @Inject
    public PwdLoginPresenter() {
    }

    @Override
    public void login() {
        // Validation stops at the first empty field, phone before password, with a toast and no
        // request.
        if (StringUtils.isEmpty(mView.getPhone())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }
        if (StringUtils.isEmpty(mView.getPwd())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_pwd));
            return;
        }
        mView.showLoadV();
        // The request body keys are "phone" and "password", both read again from the view.
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("phone", mView.getPhone());
        objectMap.put("password", mView.getPwd());
        ApiClient.getInstance().postJsonWithoutAuth("/jwt/oauth/phonePwdLogin", objectMap, new ApiClient.HttpCallback() {
            @Override
            public void onError(Object error) {
                // The error object becomes the toast text through toString().
                String s = error.toString();
                mView.closeLoadV();
                mView.showToastMsg(s);
            }

            @Override
            public void onSuccess(Object data) {
                // The raw reply is parsed again with the shared Gson instance. Only a result
                // exactly equal to "ok" counts as success, so a null or any other result goes to
                // the else branch and shows response.getMsg().
                BaseResponse response = GsonProvider.getGson().fromJson(data.toString(), BaseResponse.class);
                if ("ok".equals(response.getResult())) {
                    mView.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The data payload is cast to a string map and its "token" entry read;
                            // a missing or empty token returns here with no further calls.
                            Map<String, String> retMap = (Map< String, String>) response.getData();
                            String token = retMap.get("token");
                            if (TextUtils.isEmpty(token)) {
                                return;
                            }
                            // The token is stored before fetchUserInfo starts, so the user-info
                            // fetch happens only after a non-empty token has been saved.
                            AccountManager.getInstance().saveToken(token);
                            AccountManager.getInstance().fetchUserInfo(new DataCallback<UserInfoRes>() {
                                @Override
                                public void onSuccess(UserInfoRes userInfoRes) {
                                    mView.getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.closeLoadV();
                                            // postValue delivers true to observers of
                                            // "login_status_change". The finish goes through the
                                            // Fragment's activity, so mView must be a Fragment
                                            // attached to one.
                                            LiveDataBus.get().with("login_status_change").postValue(true);
                                            ((Fragment) mView).getActivity().finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(Exception e) {
                                    mView.getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.closeLoadV();
                                            // With a null exception the loading view still closes
                                            // but no toast is shown.
                                            if (e != null)
                                                mView.showToastMsg(e.getMessage());
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    mView.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.closeLoadV();
                            mView.showToastMsg(response.getMsg());
                        }
                    });
                }
            }
        });
    }
}
