/*
 * Builds PwdLoginPresenter objects for dependency injection. The no-argument constructor runs
 * first, then PwdLoginPresenterInjector sets the api field from the provider.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.PublicApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PwdLoginPresenterFactory implements Factory<PwdLoginPresenter> {
    private final Provider<PublicApiService> provider;

    public PwdLoginPresenterFactory(Provider<PublicApiService> provider) {
        this.provider = provider;
    }

    public static PwdLoginPresenterFactory create(Provider<PublicApiService> provider) {
        return new PwdLoginPresenterFactory(provider);
    }

    /**
     * Each call makes a new presenter and takes a service from provider.get(). The field is set
     * after construction, so the constructor cannot use it.
     */
    public static PwdLoginPresenter newInstance(Provider<PublicApiService> provider) {
        PwdLoginPresenter instance = new PwdLoginPresenter();
        PwdLoginPresenterInjector.injectApi(instance, provider.get());
        return instance;
    }

    @Override
    public PwdLoginPresenter get() {
        return newInstance(provider);
    }
}
