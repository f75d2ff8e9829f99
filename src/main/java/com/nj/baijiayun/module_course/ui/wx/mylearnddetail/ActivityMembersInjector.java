package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

/**
 * Direct field writes with no checks; mCourseId and mCourseType have to stay visible within this
 * package.
 */
public final class ActivityMembersInjector {
    public static void injectCourseId(MyLearnedCourseDetailActivity myLearnedCourseDetailActivity, int i) {
        myLearnedCourseDetailActivity.mCourseId = i;
    }

    public static void injectCourseType(MyLearnedCourseDetailActivity myLearnedCourseDetailActivity, int i) {
        myLearnedCourseDetailActivity.mCourseType = i;
    }
}
