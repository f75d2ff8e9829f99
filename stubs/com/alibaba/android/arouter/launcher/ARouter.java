// Stand-in for the router library's entry point (ARouter launcher). Routes come from the generated
// com.alibaba.android.arouter.routes.ARouter$$Group$$<group> classes, loaded by the path's first segment.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Context context;

    /** Routes of the groups loaded so far, by path. */
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Set<String> loadedGroups = new HashSet<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Routed activities are started from this application's context. */
    public static void init(Application application) {
        // Only keeps the application, whereas ARouter's init also loads its root route index.
        context = application;
    }

    /** The postcard of an unknown group or path opens nothing. */
    public synchronized Postcard build(String path) {
        int end = path.indexOf('/', 1);
        // The group is the path's first segment, and each group is tried only once, so a group
        // class that failed to load is not looked up again.
        if (path.startsWith("/") && end > 1 && loadedGroups.add(path.substring(1, end))) {
            String groupClass = "com.alibaba.android.arouter.routes.ARouter$$Group$$" + path.substring(1, end);
            try {
                ((IRouteGroup) Class.forName(groupClass).getDeclaredConstructor().newInstance()).loadInto(routes);
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "no route group " + groupClass, e);
            }
        }
        return new Postcard(context, path, routes.get(path));
    }

    /** Runs the generated <target class>$$ARouter$$Autowired on target; a class without one is left as it is. */
    public void inject(Object target) {
        String syringeClass = target.getClass().getName() + "$$ARouter$$Autowired";
        ISyringe syringe;
        try {
            syringe = (ISyringe) Class.forName(syringeClass, true, target.getClass().getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "no injector " + syringeClass, e);
            return;
        }
        syringe.inject(target);
    }

    /**
     * A service is a new instance of a routed class that implements the given type, looked up in the
     * groups loaded so far. The groups register only ACTIVITY routes, so this answers null for a class
     * no group provides (SerializationService among them).
     */
    public synchronized <T> T navigation(Class<T> service) {
        for (RouteMeta route : routes.values()) {
            if (service.isAssignableFrom(route.getDestination())) {
                try {
                    return service.cast(route.getDestination().getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    Log.w(TAG, "cannot create " + route.getDestination().getName(), e);
                }
            }
        }
        return null;
    }
}
