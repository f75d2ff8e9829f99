/*
 * Placeholder detail page that shows the course-detail title and the "courseId" extra formatted
 * into its text.
 */
package com.nj.baijiayun.module_course.ui.wx.courseDetail;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.ui.SimplePageActivity;

public class WxCourseDetailActivity extends SimplePageActivity {
    @Override
    protected String getPageTitle() {
        return getString(R.string.course_detail_title);
    }

    @Override
    protected String getPageText() {
        // A missing extra shows as 0.
        return getString(R.string.course_id_fmt, getIntent().getIntExtra("courseId", 0));
    }
}
