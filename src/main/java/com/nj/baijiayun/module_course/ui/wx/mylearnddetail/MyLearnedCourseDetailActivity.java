/*
 * Course screen driven by two flows: the presenter loads the details and calls showCourse, while
 * FaceCaptureHelper runs the sign-in and, on success, starts a FaceCaptureScheduler.
 * BaseAppActivity.onCreate fixes the order: createPresenter first, then initView finds the views,
 * then initData starts both flows, so the callbacks always find their views. onDestroy cancels the
 * scheduler before the base class detaches the presenter.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnddetail;

import android.os.Bundle;
import android.widget.TextView;

import com.nj.baijiayun.module_common.base.BaseAppActivity;
import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_course.data.CourseBean;
import com.nj.baijiayun.module_course.data.CourseRepository;
import com.nj.baijiayun.module_public.helper.FaceCaptureHelper;

/**
 * A learned course: its details, the face sign-in for it and, once signed in, the timed face
 * captures while the screen is open.
 */
public class MyLearnedCourseDetailActivity extends BaseAppActivity<MyLearnedCourseDetailPresenter> {
    /**
     * Package-private, so code in this package can set them; both come from intent extras and
     * default to 0.
     */
    int mCourseId;
    int mCourseType;
    private TextView titleTv;
    private TextView teacherTv;
    private TextView introTv;
    private TextView statusTv;
    /**
     * Null until sign-in succeeds, which is why onDestroy checks it.
     */
    private FaceCaptureHelper.FaceCaptureScheduler captureScheduler;

    @Override
    protected MyLearnedCourseDetailPresenter createPresenter() {
        // The fields are filled first: the factory's providers read them in get().
        ActivityMembersInjector.injectCourseId(this, getIntent().getIntExtra("courseId", 0));
        ActivityMembersInjector.injectCourseType(this, getIntent().getIntExtra("courseType", 0));
        return MyLearnedCourseDetailPresenterFactory.create(() -> mCourseId, () -> mCourseType, CourseRepository::new).get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_my_learned_detail;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_course_title);
        teacherTv = findViewById(R.id.tv_course_teacher);
        introTv = findViewById(R.id.tv_course_intro);
        statusTv = findViewById(R.id.tv_sign_status);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.course_detail_title));
        mPresenter.loadCourseDetail();
        FaceCaptureHelper.startFaceCapture(this, mCourseType, mCourseId, new FaceCaptureHelper.FaceCaptureCallback() {
            @Override
            public void onSuccess() {
                statusTv.setText(R.string.course_sign_in_passed);
                // The scheduler is given this activity and statusTv, so it is cancelled in
                // onDestroy along with the screen.
                captureScheduler = new FaceCaptureHelper.FaceCaptureScheduler(MyLearnedCourseDetailActivity.this, statusTv, mCourseId);
                captureScheduler.start();
            }

            @Override
            public void error(String msg) {
                // On failure the message appears both as a toast and in the status line; no
                // scheduler starts, so no timed captures run.
                showToastMsg(msg);
                statusTv.setText(msg);
            }
        });
    }

    void showCourse(CourseBean course) {
        titleTv.setText(course.getTitle());
        teacherTv.setText(getString(R.string.course_teacher_fmt, course.getTeacher()));
        introTv.setText(course.getIntro());
    }

    @Override
    protected void onDestroy() {
        if (captureScheduler != null) {
            captureScheduler.cancel();
        }
        super.onDestroy();
    }
}
