/*
 * Builds SetPwdPresenter objects for dependency injection. It constructs the presenter, then sets
 * its api field through SetPwdPresenterInjector.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.PublicApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPwdPresenterFactory implements Factory<SetPwdPresenter> {
    private final Provider<PublicApiService> provider;

    public SetPwdPresenterFactory(Provider<PublicApiService> provider) {
        this.provider = provider;
    }

    public static SetPwdPresenterFactory create(Provider<PublicApiService> provider) {
        return new SetPwdPresenterFactory(provider);
    }

    /**
     * Each call creates a new presenter and injects a service obtained from provider.get();
     * nothing is cached between calls.
     */
    public static SetPwdPresenter newInstance(Provider<PublicApiService> provider) {
        SetPwdPresenter instance = new SetPwdPresenter();
        SetPwdPresenterInjector.injectApi(instance, provider.get());
        return instance;
    }

    @Override
    public SetPwdPresenter get() {
        return newInstance(provider);
    }
}
