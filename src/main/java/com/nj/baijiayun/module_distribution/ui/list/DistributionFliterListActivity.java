package com.nj.baijiayun.module_distribution.ui.list;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_public.R;

public class DistributionFliterListActivity extends BaseAppActivity<BasePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_plain;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.distribution_filter_list_title));
    }
}
