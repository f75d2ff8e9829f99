/*
 * Presenter type for LoginActivity, built there through LoginPresenterFactory; it adds no members
 * to BasePresenter beyond a constructor that takes the API service.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_common.base.BaseView;
import com.nj.baijiayun.module_public.api.PublicApiService;

/**
 * The presenter of LoginActivity. The login work itself is done by the presenters of its
 * fragments.
 */
public class LoginPresenter extends BasePresenter<BaseView> {
    public LoginPresenter(PublicApiService api) {
    }
}
