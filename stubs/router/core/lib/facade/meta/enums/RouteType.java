// Stand-in for the route type enum of the router library that the generated route groups name.
package router.core.lib.facade.meta.enums;

public enum RouteType {
    ACTIVITY
}
