/*
 * Assigns the package-visible api field of a SmsLoginPresenter to the given service.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.PublicApiService;

public final class SmsLoginPresenterInjector {
    public static void injectApi(SmsLoginPresenter instance, PublicApiService api) {
        instance.api = api;
    }
}
