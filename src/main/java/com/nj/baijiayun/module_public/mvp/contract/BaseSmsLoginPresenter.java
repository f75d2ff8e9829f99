/*
 * Presenter contract behind SmsLoginView: send the SMS code, log in with it, or switch to password
 * login.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.base.BasePresenter;

public abstract class BaseSmsLoginPresenter extends BasePresenter<SmsLoginView> {
    public abstract void login();

    public abstract void toPwdLogin();

    public abstract void sendSmsCode();
}
