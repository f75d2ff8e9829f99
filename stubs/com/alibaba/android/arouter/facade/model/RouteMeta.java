// Stand-in for the route record of the router library that the generated route groups build.
package com.alibaba.android.arouter.facade.model;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

public class RouteMeta {
    private final Class<?> destination;

    private RouteMeta(Class<?> destination) {
        this.destination = destination;
    }

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        // Keeps only destination, unlike ARouter's RouteMeta, which also keeps type, path and
        // group.
        return new RouteMeta(destination);
    }

    public Class<?> getDestination() {
        return destination;
    }
}
