/*
 * Keeps one shared instance, created eagerly, that holds a public header map; LinkedHashMap keeps
 * the headers in the order they were put.
 */
package net.common.http.headers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers that every gateway request carries besides the fixed ones.
 */
public class HeaderStore {
    private static final HeaderStore INSTANCE = new HeaderStore();
    public final Map<String, String> headers = new LinkedHashMap<>();

    public static HeaderStore getInstance() {
        return INSTANCE;
    }
}
