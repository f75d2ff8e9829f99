/*
 * Hosts the parental supervision screen in the single-fragment activity, supplying its fragment
 * and title string.
 */
package com.nj.baijiayun.module_public.p_set.ui;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_public.R;
import com.nj.baijiayun.module_public.temple.SingleFragmentActivity;

/**
 * 家长监护
 */

public class SupervisionActivity extends SingleFragmentActivity {

    @Override
    protected BaseAppFragment createFragment() {
        return new SupervisionFragment();
    }

    @Override
    protected int getTitleRes() {
        return R.string.public_activity_title_supervision;
    }
}
