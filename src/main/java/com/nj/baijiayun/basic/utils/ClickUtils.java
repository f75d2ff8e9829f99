/*
 * Debounces taps with one timestamp shared by every caller in the process.
 */
package com.nj.baijiayun.basic.utils;

import android.os.SystemClock;

public class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting 500 ms in the past means the first call is never fast: uptime is at least 0, and 0
     * - (-500) = 500 is not under 500.
     */
    private static long lastClickTime = -MIN_INTERVAL_MS;

    /**
     * True when the previous call came less than 500 ms ago. Every call counts as a click.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
