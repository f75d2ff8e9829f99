/*
 * Simple page whose only customization is the learning-calendar title string.
 */
package com.nj.baijiayun.module_course.ui.wx.learnCalendar;

import com.nj.baijiayun.module_course.R;
import com.nj.baijiayun.module_public.ui.SimplePageActivity;

public class LearnCalendarNewActivty extends SimplePageActivity {
    @Override
    protected String getPageTitle() {
        return getString(R.string.course_learn_calendar_title);
    }
}
