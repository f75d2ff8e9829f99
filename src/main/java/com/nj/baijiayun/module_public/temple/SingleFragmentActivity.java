/*
 * Base for pages made of one fragment: subclasses must supply the fragment through createFragment
 * and a string resource id through getTitleRes, which initData turns into the page title.
 */
package com.nj.baijiayun.module_public.temple;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_common.base.BaseAppFragmentActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;

/**
 * A page made of one fragment under a title.
 */
public abstract class SingleFragmentActivity extends BaseAppFragmentActivity<BasePresenter> {

    @Override
    protected abstract BaseAppFragment createFragment();

    protected abstract int getTitleRes();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(getTitleRes()));
    }
}
