package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_course.R;

public class MyCourseActivity extends BaseAppActivity<BasePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_plain;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.course_my_course_title));
    }
}
