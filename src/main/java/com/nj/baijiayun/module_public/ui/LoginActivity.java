/*
 * Hosts the login screens in one container. SmsLoginFragment is added on a fresh start, and
 * start(Fragment) swaps another screen in on the back stack. The presenter comes from
 * LoginPresenterFactory, built over the app instance.
 */
package com.nj.baijiayun.module_public.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_public.BaseApp;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.fragment.SmsLoginFragment;
import com.nj.baijiayun.module_public.mvp.presenter.LoginPresenter;
import com.nj.baijiayun.module_public.mvp.presenter.LoginPresenterFactory;

/**
 * Hosts the login fragments: SMS login first, others on top of it through start(Fragment).
 */
public class LoginActivity extends BaseAppActivity<LoginPresenter> {

    @Override
    protected LoginPresenter createPresenter() {
        return LoginPresenterFactory.create(BaseApp.getInstance()).get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.public_login));
        // After a restart the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            // Added without a back stack entry, so pressing back on the SMS screen leaves the
            // activity instead of showing an empty container.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_login_container, new SmsLoginFragment()).commit();
        }
    }

    /**
     * Replaces the shown fragment; back returns to the previous one.
     */
    public void start(Fragment fragment) {
        // Each call pushes one entry, so after two calls it takes two back presses to return to
        // SMS login.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_container, fragment)
                .addToBackStack(null).commit();
    }
}
