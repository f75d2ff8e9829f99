/*
 * Shares one Gson instance across the whole app; Gson instances are thread-safe.
 */
package com.nj.baijiayun.module_common.json;

import com.google.gson.Gson;

/**
 * The one Gson every part of the app parses and writes JSON with.
 */
public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
