/*
 * Presenter contract behind SetPwdView, with separate steps for sending the code and setting the
 * password.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.base.BasePresenter;

public abstract class BaseSetPwdPresenter extends BasePresenter<SetPwdView> {
    public abstract void sendCode();

    public abstract void setPwd();
}
