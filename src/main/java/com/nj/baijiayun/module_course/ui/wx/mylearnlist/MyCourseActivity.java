/*
 * Simple page that only supplies the my-course title string.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.ui.SimplePageActivity;

public class MyCourseActivity extends SimplePageActivity {
    @Override
    protected String getPageTitle() {
        return getString(R.string.course_my_course_title);
    }
}
