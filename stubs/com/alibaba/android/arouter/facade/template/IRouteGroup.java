// Stand-in for the router library's route group template (ARouter facade), implemented by the generated groups.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    /** Puts every route of the group into atlas, keyed by path. */
    void loadInto(Map<String, RouteMeta> atlas);
}
