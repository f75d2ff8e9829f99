/*
 * Hosts a course list screen: the base fragment activity asks createFragment for its content,
 * which builds a CourseListFragment from a Bundle, and initView then sets the page title and a
 * search icon on this activity's toolbar.
 */
package com.nj.baijiayun.module_main.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.module_common.base.BaseAppFragmentActivity;
import com.nj.baijiayun.module_common.base.BaseFragment;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_common.util.FragmentUtils;
import com.nj.baijiayun.module_common.util.ToolbarUtils;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.fragment.CourseListFragment;

public class SelectCourseActivity extends BaseAppFragmentActivity<BasePresenter> {


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected BaseFragment createFragment() {
        // courseType is copied from the launching intent and falls back to 0 when the extra is
        // absent, while needAppBar is always passed as false.
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            bundle.putInt("courseType", getIntent().getIntExtra("courseType", 0));
        }
        bundle.putBoolean("needAppBar", false);
        return FragmentUtils.newInstance(bundle, CourseListFragment.class);
    }

    @Override
    protected void registerListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setPageTitle(getString(R.string.main_course_list));
        ToolbarUtils.setRightIcon(getToolBar(), R.drawable.public_ic_search, v -> ARouter.getInstance().build("/course/search").navigation());
    }
}
