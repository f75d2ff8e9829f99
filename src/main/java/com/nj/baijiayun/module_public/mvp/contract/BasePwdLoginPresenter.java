/*
 * Presenter contract for password login, bound to a PwdLoginView.
 */
package com.nj.baijiayun.module_public.mvp.contract;

import com.nj.baijiayun.module_common.base.BasePresenter;

public abstract class BasePwdLoginPresenter extends BasePresenter<PwdLoginView> {
    public abstract void login();
}
