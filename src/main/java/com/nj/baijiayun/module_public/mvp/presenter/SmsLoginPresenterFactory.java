/*
 * Builds SmsLoginPresenter objects for dependency injection. The no-argument constructor runs
 * first, then SmsLoginPresenterInjector sets the api field from the provider.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.PublicApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsLoginPresenterFactory implements Factory<SmsLoginPresenter> {
    private final Provider<PublicApiService> provider;

    public SmsLoginPresenterFactory(Provider<PublicApiService> provider) {
        this.provider = provider;
    }

    public static SmsLoginPresenterFactory create(Provider<PublicApiService> provider) {
        return new SmsLoginPresenterFactory(provider);
    }

    /**
     * Each call makes a new presenter and takes a service from provider.get(). The field is set
     * after construction, so the constructor cannot use it.
     */
    public static SmsLoginPresenter newInstance(Provider<PublicApiService> provider) {
        SmsLoginPresenter instance = new SmsLoginPresenter();
        SmsLoginPresenterInjector.injectApi(instance, provider.get());
        return instance;
    }

    @Override
    public SmsLoginPresenter get() {
        return newInstance(provider);
    }
}
