/*
 * Drives the set-password screen. sendCode() requests an SMS code for the phone in the view, and
 * setPwd() checks the form and submits the new password together with that code. Both requests go
 * through submitRequest with a BaseObserver whose onSubscribe hands the Disposable to addSubscribe
 * on this presenter.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import android.app.Activity;

import com.nj.baijiayun.basic.utils.StringUtils;
import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_public.helper.BaseResponse;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.api.PublicApiService;
import com.nj.baijiayun.module_public.helper.AccountManager;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.module_public.mvp.contract.BaseSetPwdPresenter;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SetPwdPresenter extends BaseSetPwdPresenter {
    @Inject
    PublicApiService api;

    @Inject
    public SetPwdPresenter() {
    }

    @Override
    public void sendCode() {
        // The code is requested with type "login". A failure shows the exception message and calls
        // endCountDown on the view; success does nothing here.
        submitRequest(api.sendSmsCode(mView.getPhone(), "login"), new BaseObserver<BaseResponse>() {
            @Override
            public void onFail(Exception e) {
                mView.showToastMsg(e.getMessage());
                mView.endCountDown();
            }

            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                SetPwdPresenter.this.addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void setPwd() {
        // Taps that ClickUtils reports as fast clicks are dropped before any check runs.
        if (ClickUtils.isFastClick())
            return;

        // Checks run in order: password present, password equal to the confirmation, code present.
        // The first check that fails shows a toast and returns.
        if (StringUtils.isEmpty(mView.getPwd())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_pwd));
            return;
        }
        if (!mView.getPwd().equals(mView.getConfirmPwd())) {
            mView.showToastMsg("两次密码不一致");
            return;
        }
        if (StringUtils.isEmpty(mView.getCode())) {
            mView.showToastMsg(BaseApp.getInstance().getString(R.string.public_check_code));
            return;
        }
        mView.showLoadV();
        // The mobile number is read from AccountManager's stored user info, not from the view.
        submitRequest(api.setPassword(AccountManager.getInstance().getUserInfo().getMobile(), mView.getPwd(), mView.getCode())
                , new BaseObserver<BaseResponse>() {
                    @Override
                    public void onFail(Exception e) {
                        mView.closeLoadV();
                        mView.showToastMsg(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success the view is cast to Activity and finished, so mView must be
                        // an Activity here.
                        mView.closeLoadV();
                        mView.showToastMsg("设置密码成功");
                        ((Activity) mView).finish();
                    }

                    @Override
                    public void onPreRequest() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        SetPwdPresenter.this.addSubscribe(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
