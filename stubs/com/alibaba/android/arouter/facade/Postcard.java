// Stand-in for the router library's postcard (ARouter facade): one navigation to a path with its extras.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.model.RouteMeta;

public final class Postcard {
    private final Context context;
    private final String path;
    private final RouteMeta route;
    private final Bundle extras = new Bundle();

    /** route is null when no group registers path. */
    public Postcard(Context context, String path, RouteMeta route) {
        this.context = context;
        this.path = path;
        this.route = route;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    /**
     * Starts the route's activity in a new task with the extras and returns the intent it started;
     * an unknown path opens nothing and returns null.
     */
    public Object navigation() {
        if (route == null) {
            Log.w("ARouter", "no route for " + path);
            return null;
        }
        // Returns the started intent, whereas ARouter's own navigation returns null for an
        // activity route.
        Intent intent = new Intent(context, route.getDestination())
                .putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return intent;
    }
}
