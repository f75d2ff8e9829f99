/*
 * Assigns the package-visible api field of a PwdLoginPresenter to the given service.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.PublicApiService;

public final class PwdLoginPresenterInjector {
    public static void injectApi(PwdLoginPresenter instance, PublicApiService api) {
        instance.api = api;
    }
}
