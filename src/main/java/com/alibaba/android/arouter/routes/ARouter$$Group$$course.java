package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nj.baijiayun.module_course.ui.wx.courseDetail.WxCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.learnCalendar.LearnCalendarNewActivty;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.MyLearnedCourseDetailActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnddetail.image.TimerFaceCaptureActivity;
import com.nj.baijiayun.module_course.ui.wx.mylearnlist.MyCourseActivity;
import com.nj.baijiayun.module_course.ui.wx.search.CourseSearchActivity;

import router.core.lib.facade.meta.enums.RouteType;
import router.core.lib.facade.meta.model.RouteInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Every path here starts with "/course/" and uses group "course". Keep the prefix and the group
 * argument matching when adding a route.
 */
public class ARouter$$Group$$course implements IRouteGroup {
  /** Registers every route of this group by path; the extra maps give each parameter's type code. */
  @Override
  public void loadInto(Map<String, RouteInfo> atlas) {
    // The map key and the path argument are the same string, so renaming a route means changing
    // both.
    atlas.put("/course/detail", RouteInfo.build(RouteType.ACTIVITY, WxCourseDetailActivity.class, "/course/detail", "course", null, -1, Integer.MIN_VALUE));
    // Both parameters use type code 3, so they are declared with the same type. Each new parameter
    // needs its own entry in this map.
    atlas.put("/course/face_capture", RouteInfo.build(RouteType.ACTIVITY, TimerFaceCaptureActivity.class, "/course/face_capture", "course", new HashMap<String, Integer>() {{put("operationType", 3); put("courseId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/course/learn_calendar", RouteInfo.build(RouteType.ACTIVITY, LearnCalendarNewActivty.class, "/course/learn_calendar", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/my_course", RouteInfo.build(RouteType.ACTIVITY, MyCourseActivity.class, "/course/my_course", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/my_learned_detail", RouteInfo.build(RouteType.ACTIVITY, MyLearnedCourseDetailActivity.class, "/course/my_learned_detail", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/search", RouteInfo.build(RouteType.ACTIVITY, CourseSearchActivity.class, "/course/search", "course", null, -1, Integer.MIN_VALUE));
  }
}
