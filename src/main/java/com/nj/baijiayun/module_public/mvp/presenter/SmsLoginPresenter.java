/*
 * Logs a user in with phone and SMS code and also requests that code. sendSmsCode() builds a
 * phone-and-timestamp string, RSA-encrypts it with encryptWithPublicKey and sends it as a query
 * parameter. login() posts phone and code to the app login endpoint and, on an "ok" reply, saves
 * the token and fetches user info. After a successful fetch it signals "login_status_change",
 * finishes the host activity, and can route a new user to the set-password page. Failures show a
 * toast, and non-"ok" replies from either request also call stopCountDown.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import android.util.Base64;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.LiveDataBus;
import com.nj.baijiayun.basic.utils.StringUtils;
import com.nj.baijiayun.module_common.base.DataCallback;
import com.nj.baijiayun.module_common.json.GsonProvider;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.PublicApiService;
import com.nj.baijiayun.module_public.bean.response.UserInfoRes;
import com.nj.baijiayun.module_public.config.AppConfig;
import com.nj.baijiayun.module_public.fragment.PwdLoginFragment;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.module_public.helper.ApiClient;
import com.nj.baijiayun.module_public.helper.BaseResponse;
import com.nj.baijiayun.module_public.mvp.contract.BaseSmsLoginPresenter;
import com.nj.baijiayun.module_public.ui.LoginActivity;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.inject.Inject;

/**
 * Presenter for login by phone number and SMS code, which also requests the code. mView is cast to
 * Fragment, so the view must be one.
 */
public class SmsLoginPresenter extends BaseSmsLoginPresenter {
    /**
     * Set by SmsLoginPresenterInjector; the methods here send their requests through ApiClient
     * instead.
     */
    @Inject
    PublicApiService api;

    @Inject
    public SmsLoginPresenter() {
    }

    // RSA-encrypts the text with a Base64-encoded X.509 public key and returns the result Base64-encoded
    public String encryptWithPublicKey(String stringToEncrypt, String publicKeyString) throws Exception {
        // The key string must Base64-decode to an X.509 SubjectPublicKeyInfo. A malformed key
        // makes generatePublic throw, and a non-RSA key makes the cast throw; either exception
        // reaches the caller.
        byte[] decoded = Base64.decode(publicKeyString, Base64.DEFAULT);
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
        // PKCS#1 v1.5 padding takes at least 11 bytes, so a key of n bytes accepts at most n - 11
        // bytes of UTF-8 input. A 128-byte key therefore takes up to 117 bytes, and longer input
        // makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        byte[] cipherData = cipher.doFinal(stringToEncrypt.getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        return Base64.encodeToString(cipherData, Base64.NO_WRAP);
    }

    @Override
    public void login() {
        // Phone is checked before code; if either is empty, a toast is shown and no request is
        // sent.
        if (StringUtils.isEmpty(mView.getPhone())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            return;
        }
        if (StringUtils.isEmpty(mView.getCode())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }
        // The loading view opened here is closed in onError, in the non-"ok" branch, or when the
        // user info fetch succeeds or fails.
        mView.showLoadV();
        // The request body keys are "phone" and "verifychkcode", and the code is the one typed
        // into the view.
        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("phone", mView.getPhone());
        objectMap.put("verifychkcode", mView.getCode());
        ApiClient.getInstance().postJsonWithoutAuth("/jwt/oauth/phoneLoginApp", objectMap, new ApiClient.HttpCallback() {
            @Override
            public void onError(Object error) {
                String s = error.toString();
                mView.closeLoadV();
                mView.showToastMsg(s);
            }

            @Override
            public void onSuccess(Object data) {
                // Only a result equal to "ok" counts as success. Anything else, including null,
                // closes the loading view, shows getMsg() and stops the countdown.
                BaseResponse response = GsonProvider.getGson().fromJson(data.toString(), BaseResponse.class);
                if ("ok".equals(response.getResult())) {
                    mView.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing or empty "token" in the data map ends the flow here.
                            Map<String, String> retMap = (Map<String, String>) response.getData();
                            String token = retMap.get("token");
                            if (TextUtils.isEmpty(token)) {
                                return;
                            }
                            // The token is saved before fetchUserInfo starts. The new-user check
                            // below reads AccountManager's user info only after that fetch has
                            // succeeded.
                            AccountManager.getInstance().saveToken(token);
                            AccountManager.getInstance().fetchUserInfo(new DataCallback<UserInfoRes>() {
                                @Override
                                public void onSuccess(UserInfoRes userInfoRes) {
                                    mView.getCurrentActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mView.closeLoadV();
                                            // The host activity is finished before the
                                            // set-password route is built; mView is still read
                                            // afterwards to get the SMS code passed along.
                                            LiveDataBus.get().with("login_status_change").postValue(true);
                                            ((Fragment) mView).getActivity().finish();
                                            // new users are sent on to set a password when the config flag is on
                                            if (AppConfig.getInstance().switches.newUserSetPwd && AccountManager.getInstance().getUserInfo().isNewUser()) {
                                                // The route carries isFromAppInner set to false and
                                                // the SMS code that was just used to log in.
                                                Postcard postcard = ARouter.getInstance().build("/public/set_pwd");
                                                postcard.withBoolean("isFromAppInner", false);
                                                postcard.withString("smsCode", mView.getCode());
                                                postcard.navigation();
                                            }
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
                            mView.stopCountDown();
                        }
                    });

                }
            }
        });
    }

    /**
     * The fragment's host must be a LoginActivity, or the cast throws ClassCastException; a new
     * PwdLoginFragment is started there.
     */
    @Override
    public void toPwdLogin() {
        ((LoginActivity) (((Fragment) mView).getActivity())).start(new PwdLoginFragment());
    }

    @Override
    public void sendSmsCode() {
        // An empty phone shows a toast and stops the countdown without sending anything.
        if (StringUtils.isEmpty(mView.getPhone())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_phone));
            mView.stopCountDown();
            return;

        }
        // The timestamp is the current epoch time in milliseconds, as decimal text.
        String timestamp = new Date().getTime() + "";
        // For phone "123" and timestamp "456" the plain text is
        // "phone&123@behaviour&5@timestamp&456", which is then replaced by its encrypted Base64
        // form.
        String secret = String.format("phone&%s@behaviour&5@timestamp&%s", mView.getPhone(), timestamp);
        try {
            secret = encryptWithPublicKey(secret, "MIGfMA0GCSxHABf2ENUUYMUHN0RWFFVPaEBUaDCn9i1SQ8U/ofsl+DVboqFW3+CajIEmKr3DM/qeg/uJe+WrxEilsOzEvC2w7YUbfcpxIvQlPDcBEhGhIf/xMSYplMIaMD2cURcJJ4ojAr0U95I+kfS3nPTo7Rk1977jSiZN/RbgxAvMwiC3hybYOBfqOrASGRhDlnTmKd/EtgqhtvPTMOKF");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A map with capacity for one entry carries keyId "1", while the secret goes in the URL
        // query string.
        HashMap<String, String> objectMap = new HashMap<>(1);
        objectMap.put("keyId", "1");
        ApiClient.getInstance().getRequest(String.format("/jwt/verify/appSend?secret=%s",
                secret), objectMap, new ApiClient.HttpCallback() {
            @Override
            public void onError(Object error) {
                // A network error shows the error's toString() and stops the countdown, both on
                // the UI thread.
                String s = error.toString();
                mView.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showToastMsg(s);
                        mView.stopCountDown();
                    }
                });

            }

            @Override
            public void onSuccess(Object data) {
                BaseResponse response = GsonProvider.getGson().fromJson(data.toString(), BaseResponse.class);
                // An "ok" result only shows a confirmation toast and leaves the countdown running;
                // any other result shows getMsg() and stops it.
                if ("ok".equals(response.getResult())) {
                    mView.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.showToastMsg("验证码已经发送");
                        }
                    });
                } else {
                    mView.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.showToastMsg(response.getMsg());
                            mView.stopCountDown();
                        }
                    });
                }
            }
        });
    }
}
