/*
 * Assigns the package-visible api field of a SetPwdPresenter to the given service.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.PublicApiService;

public final class SetPwdPresenterInjector {
    public static void injectApi(SetPwdPresenter instance, PublicApiService api) {
        instance.api = api;
    }
}
