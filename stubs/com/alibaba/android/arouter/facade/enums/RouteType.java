// Stand-in for the route type enum of the router library that the generated route groups name.
package com.alibaba.android.arouter.facade.enums;

/**
 * Only ACTIVITY is here; ARouter's RouteType also has PROVIDER, FRAGMENT and others.
 */
public enum RouteType {
    ACTIVITY
}
