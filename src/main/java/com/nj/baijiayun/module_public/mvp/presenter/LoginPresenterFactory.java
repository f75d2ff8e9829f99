/*
 * Builds LoginPresenter objects for dependency injection, taking a PublicApiService from the
 * provider it is given.
 */
package com.nj.baijiayun.module_public.mvp.presenter;

import com.nj.baijiayun.module_public.api.PublicApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final Provider<PublicApiService> provider;

    public LoginPresenterFactory(Provider<PublicApiService> provider) {
        this.provider = provider;
    }

    public static LoginPresenterFactory create(Provider<PublicApiService> provider) {
        return new LoginPresenterFactory(provider);
    }

    /**
     * Calls provider.get() once per call and passes that service into the LoginPresenter
     * constructor, so each call builds a fresh presenter.
     */
    public static LoginPresenter newInstance(Provider<PublicApiService> provider) {
        return new LoginPresenter(provider.get());
    }

    /**
     * Holds no instance, so every get() goes through newInstance and returns a new presenter.
     */
    @Override
    public LoginPresenter get() {
        return newInstance(provider);
    }
}
