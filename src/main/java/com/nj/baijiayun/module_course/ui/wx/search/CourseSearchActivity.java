/*
 * Simple page that only supplies the course-search title string.
 */
package com.nj.baijiayun.module_course.ui.wx.search;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.ui.SimplePageActivity;

public class CourseSearchActivity extends SimplePageActivity {
    @Override
    protected String getPageTitle() {
        return getString(R.string.course_search_title);
    }
}
