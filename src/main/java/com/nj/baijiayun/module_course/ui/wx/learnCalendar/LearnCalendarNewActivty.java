package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import android.os.Bundle;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_course.R;

public class LearnCalendarNewActivty extends BaseAppActivity<BasePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_plain;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.course_learn_calendar_title));
    }
}
