/*
 * Static setters that store a course id and a course type on a MyLearnedCourseDetailActivity,
 * writing its mCourseId and mCourseType fields directly.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

public final class ActivityMembersInjector {
    public static void injectCourseId(MyLearnedCourseDetailActivity myLearnedCourseDetailActivity, int courseId) {
        myLearnedCourseDetailActivity.mCourseId = courseId;
    }

    public static void injectCourseType(MyLearnedCourseDetailActivity myLearnedCourseDetailActivity, int courseType) {
        myLearnedCourseDetailActivity.mCourseType = courseType;
    }
}
