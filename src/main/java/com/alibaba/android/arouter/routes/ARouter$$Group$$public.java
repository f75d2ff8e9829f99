/*
 * Registers the fourteen Activity routes of the "public" group into the router's path table.
 * loadInto is a sequence of independent puts keyed by full path. Their order has no effect, except
 * that a repeated key would keep only the last entry. Only the file preview route declares
 * parameter types; every other route passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nj.baijiayun.module_public.helper.videoplay.VideoProxyActivity;
import com.nj.baijiayun.module_public.p_set.ui.CertifyActivity;
import com.nj.baijiayun.module_public.p_set.ui.SupervisionActivity;
import com.nj.baijiayun.module_public.temple.BaseAppWebViewActivity;
import com.nj.baijiayun.module_public.ui.BindPhoneActivity;
import com.nj.baijiayun.module_public.ui.FilePreViewActivity;
import com.nj.baijiayun.module_public.ui.ForgetPwdActivity;
import com.nj.baijiayun.module_public.ui.ImgPreviewActivity;
import com.nj.baijiayun.module_public.ui.LoginActivity;
import com.nj.baijiayun.module_public.ui.SetPwdActivity;
import com.nj.baijiayun.module_public.ui.SettingsActivity;
import com.nj.baijiayun.module_public.ui.ShareImgActivity;
import com.nj.baijiayun.module_public.ui.library.PublicLibraryActivity;
import com.nj.baijiayun.module_public.ui.logoff.LogOffProtocolActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$public implements IRouteGroup {
  /** Registers every route of this group by path; the extra maps give each parameter's type code. */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes its arguments in this order: route type ACTIVITY, the target class,
    // the path again, the group "public" that matches the path prefix, the parameter map, priority
    // -1 and extra Integer.MIN_VALUE.
    atlas.put("/public/bind_phone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/public/bind_phone", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/certify", RouteMeta.build(RouteType.ACTIVITY, CertifyActivity.class, "/public/certify", "public", null, -1, Integer.MIN_VALUE));
    // fileName and fileUrl both use code 8, which is the String kind in ARouter's type ordering,
    // so the router injects both as String extras.
    atlas.put("/public/file_preview", RouteMeta.build(RouteType.ACTIVITY, FilePreViewActivity.class, "/public/file_preview", "public", new HashMap<String, Integer>() {{put("fileName", 8); put("fileUrl", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/public/forget_pwd", RouteMeta.build(RouteType.ACTIVITY, ForgetPwdActivity.class, "/public/forget_pwd", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/image_preview", RouteMeta.build(RouteType.ACTIVITY, ImgPreviewActivity.class, "/public/image_preview", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/library", RouteMeta.build(RouteType.ACTIVITY, PublicLibraryActivity.class, "/public/library", "public", null, -1, Integer.MIN_VALUE));
    // Callers reach this screen by the exact string "/public/login". The map key is the only
    // lookup, so renaming a path here breaks every navigation call that still uses the old string.
    atlas.put("/public/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/public/login", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/logoff", RouteMeta.build(RouteType.ACTIVITY, LogOffProtocolActivity.class, "/public/logoff", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/set_pwd", RouteMeta.build(RouteType.ACTIVITY, SetPwdActivity.class, "/public/set_pwd", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/settings", RouteMeta.build(RouteType.ACTIVITY, SettingsActivity.class, "/public/settings", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/share_img", RouteMeta.build(RouteType.ACTIVITY, ShareImgActivity.class, "/public/share_img", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/supervision", RouteMeta.build(RouteType.ACTIVITY, SupervisionActivity.class, "/public/supervision", "public", null, -1, Integer.MIN_VALUE));
    atlas.put("/public/video_proxy", RouteMeta.build(RouteType.ACTIVITY, VideoProxyActivity.class, "/public/video_proxy", "public", null, -1, Integer.MIN_VALUE));
    // The web view route declares no parameter types. Like the other routes here, it resolves only
    // when the caller's path equals this key exactly.
    atlas.put("/public/web_view", RouteMeta.build(RouteType.ACTIVITY, BaseAppWebViewActivity.class, "/public/web_view", "public", null, -1, Integer.MIN_VALUE));
  }
}
