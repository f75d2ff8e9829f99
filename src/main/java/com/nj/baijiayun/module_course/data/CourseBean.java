/*
 * Gson fills the private fields by reflection, since there are no setters. A key missing from the
 * JSON leaves id at 0 and the strings null.
 */
package com.nj.baijiayun.module_course.data;

/**
 * A course as the gateway gives it; the list leaves intro empty.
 */
public class CourseBean {
    private int id;
    private String title;
    private String teacher;
    private String intro;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getIntro() {
        return intro;
    }
}
