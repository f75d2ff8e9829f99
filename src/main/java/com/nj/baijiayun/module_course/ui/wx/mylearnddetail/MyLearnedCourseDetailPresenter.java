/*
 * Loads one course's detail and moves the view through a loading state: onPreRequest shows the
 * loading dialog, and both outcomes close it before showing the data or the error.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import com.nj.baijiayun.module_common.base.BaseObserver;
import com.nj.baijiayun.module_common.base.BasePresenter;
import com.nj.baijiayun.module_course.data.CourseBean;
import com.nj.baijiayun.module_course.data.CourseRepository;
import com.nj.baijiayun.module_public.helper.BaseResponse;

public class MyLearnedCourseDetailPresenter extends BasePresenter<MyLearnedCourseDetailActivity> {
    /**
     * Package-private and not set in this class, so they must be filled before loadCourseDetail; a
     * null repository fails there.
     */
    int courseId;
    int courseType;
    CourseRepository repository;

    public void loadCourseDetail() {
        submitRequest(repository.getCourseDetail(courseId), new BaseObserver<BaseResponse<CourseBean>>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(BaseResponse<CourseBean> response) {
                mView.closeLoadV();
                mView.showCourse(response.getData());
            }

            @Override
            public void onFail(Exception e) {
                mView.closeLoadV();
                // A gateway failure reports its msg, and a network error reports the exception's
                // message.
                mView.showToastMsg(e.getMessage());
            }
        });
    }
}
