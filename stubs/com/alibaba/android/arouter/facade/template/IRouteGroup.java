// Stand-in for the router library's route group template (ARouter facade), implemented by the generated groups.
package com.alibaba.android.arouter.facade.template;

import router.core.lib.facade.meta.model.RouteInfo;

import java.util.Map;

public interface IRouteGroup {
    /** Puts every route of the group into atlas, keyed by path. */
    void loadInto(Map<String, RouteInfo> atlas);
}
