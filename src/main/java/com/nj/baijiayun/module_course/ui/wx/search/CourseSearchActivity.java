package com.nj.baijiayun.module_course.ui.wx.search;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_course.R;

public class CourseSearchActivity extends BaseAppActivity<BasePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_plain;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.course_search_title));
    }
}
