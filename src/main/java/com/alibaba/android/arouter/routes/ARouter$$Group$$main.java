/*
 * Registers the "main" group's three Activity routes. The router hands its path table to loadInto,
 * which puts one RouteMeta per path, keyed by the full path string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nj.baijiayun.module_main.MainActivity;
import com.nj.baijiayun.module_main.ui.SelectCourseActivity;
import com.nj.baijiayun.module_main.util.ScanQrCodeEnterActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  /** Registers every route of this group by path; the extra maps give each parameter's type code. */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/home", "main", null, -1, Integer.MIN_VALUE));
    // Code 0 marks gotoResultUrl as a boolean in ARouter's type ordering, so the value is
    // autowired as a boolean extra rather than as a String.
    atlas.put("/main/scan_qr_code", RouteMeta.build(RouteType.ACTIVITY, ScanQrCodeEnterActivity.class, "/main/scan_qr_code", "main", new HashMap<String, Integer>() {{put("gotoResultUrl", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/main/select_course", RouteMeta.build(RouteType.ACTIVITY, SelectCourseActivity.class, "/main/select_course", "main", null, -1, Integer.MIN_VALUE));
  }
}
