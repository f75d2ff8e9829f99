/*
 * Activity base whose content is a single fragment container, filled from createFragment().
 */
package com.nj.baijiayun.module_common.base;

import android.os.Bundle;

import com.nj.baijiayun.module_public.R;

/**
 * A screen that hosts the one fragment createFragment() gives.
 */
public abstract class BaseAppFragmentActivity<P extends BasePresenter> extends BaseAppActivity<P> {

    protected abstract BaseFragment createFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy. commitNow attaches the fragment before initData runs.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.common_fragment_container, createFragment())
                    .commitNow();
        }
    }
}
