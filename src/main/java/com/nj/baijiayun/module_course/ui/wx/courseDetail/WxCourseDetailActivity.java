package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import android.os.Bundle;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_course.R;

public class WxCourseDetailActivity extends BaseAppActivity<BasePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_plain;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.course_detail_title));
        TextView contentTv = findViewById(R.id.tv_plain_content);
        contentTv.setText(getString(R.string.course_id_fmt, getIntent().getIntExtra("courseId", 0)));
    }
}
