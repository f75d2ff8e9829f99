/*
 * Registers the two Activity routes of the "distribution" group into the map the router passes to
 * loadInto. Neither route declares parameter types, so null is passed and no typed extras are
 * injected.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nj.baijiayun.module_distribution.ui.list.DistributionFliterListActivity;
import com.nj.baijiayun.module_distribution.ui.list.DistributionListActivity;

import java.util.Map;

public class ARouter$$Group$$distribution implements IRouteGroup {
  /** Registers every route of this group by path. */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE are the same values used by every route in these
    // groups.
    atlas.put("/distribution/goods", RouteMeta.build(RouteType.ACTIVITY, DistributionListActivity.class, "/distribution/goods", "distribution", null, -1, Integer.MIN_VALUE));
    atlas.put("/distribution/test", RouteMeta.build(RouteType.ACTIVITY, DistributionFliterListActivity.class, "/distribution/test", "distribution", null, -1, Integer.MIN_VALUE));
  }
}
