/*
 * Static setters that assign courseId, courseType and the CourseRepository straight onto a
 * MyLearnedCourseDetailPresenter's fields; the presenter factory calls them in order after
 * construction.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.module_course.data.CourseRepository;

public final class PresenterMembersInjector {
    public static void injectCourseId(MyLearnedCourseDetailPresenter myLearnedCourseDetailPresenter, int courseId) {
        myLearnedCourseDetailPresenter.courseId = courseId;
    }

    public static void injectCourseType(MyLearnedCourseDetailPresenter myLearnedCourseDetailPresenter, int courseType) {
        myLearnedCourseDetailPresenter.courseType = courseType;
    }

    public static void injectRepository(MyLearnedCourseDetailPresenter myLearnedCourseDetailPresenter, CourseRepository courseRepository) {
        myLearnedCourseDetailPresenter.repository = courseRepository;
    }
}
