// Stand-in for the route record of the router library that the generated route groups build.
package router.core.lib.facade.meta.model;

import router.core.lib.facade.meta.enums.RouteType;

import java.util.Map;

public class RouteInfo {
    private final Class<?> destination;

    private RouteInfo(Class<?> destination) {
        this.destination = destination;
    }

    public static RouteInfo build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteInfo(destination);
    }

    public Class<?> getDestination() {
        return destination;
    }
}
