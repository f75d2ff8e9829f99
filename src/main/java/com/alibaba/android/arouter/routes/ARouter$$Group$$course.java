/*
 * Fills the router's path table for the "course" group. The router passes its own map to loadInto,
 * which puts one RouteMeta per path: the Activity class, the path, the group, an optional map of
 * parameter types, priority -1 and extra Integer.MIN_VALUE. The entries are plain puts, so a path
 * that is already in the map is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarNewActivty;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.image.TimerFaceCaptureActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {
  /** Registers every route of this group by path; the extra maps give each parameter's type code. */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment matches the group argument "course". The path appears twice, once
    // as the map key and once inside the RouteMeta, and both copies must agree for lookups to
    // resolve.
    atlas.put("/course/detail", RouteMeta.build(RouteType.ACTIVITY, WxCourseDetailActivity.class, "/course/detail", "course", null, -1, Integer.MIN_VALUE));
    // Both parameters carry code 3, which is int in ARouter's TypeKind ordering, so operationType
    // and courseId are injected as int extras. The double-brace map is an anonymous HashMap
    // subclass.
    atlas.put("/course/face_capture", RouteMeta.build(RouteType.ACTIVITY, TimerFaceCaptureActivity.class, "/course/face_capture", "course", new HashMap<String, Integer>() {{put("operationType", 3); put("courseId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/course/learn_calendar", RouteMeta.build(RouteType.ACTIVITY, LearnCalendarNewActivty.class, "/course/learn_calendar", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/my_course", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivity.class, "/course/my_course", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/my_learned_detail", RouteMeta.build(RouteType.ACTIVITY, MyLearnedCourseDetailActivity.class, "/course/my_learned_detail", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/search", RouteMeta.build(RouteType.ACTIVITY, CourseSearchActivity.class, "/course/search", "course", null, -1, Integer.MIN_VALUE));
  }
}
