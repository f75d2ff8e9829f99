/*
 * Keeps the gap between server time and the device's since-boot clock, so server time can be read
 * later without another request; before the first sync it returns the device wall clock.
 */
package com.nj.baijiayun.module_public.helper;

import android.os.SystemClock;

import com.nj.baijiayun.basic.sync.SyncLock;

/**
 * 单例模式获取服务器时间
 */
public class ServerTime {
    private static ServerTime instance;
    private long timeOffset;        // 服务器与本地时间差
    private boolean synced;         // 是否已同步

    private ServerTime() {}

    public static ServerTime getInstance(){
        if (instance == null) {
            synchronized (SyncLock.class) {
                if (instance == null) {
                    instance = new ServerTime();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前服务器毫秒时间
     */
    public synchronized long getServerTimeMillis() {
        if (!synced) {
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + timeOffset;
    }

    /**
     * 获取当前服务器秒级时间
     */
    public synchronized long getServerTimeSeconds() {
        // Integer division drops the leftover milliseconds.
        return getServerTimeMillis() / 1000;
    }

    /**
     * 同步服务器时间
     */
    public synchronized long syncServerTime(long serverTimeMillis) {
        // Example: server time 5,000,000 ms received at elapsedRealtime 2,000 gives offset
        // 4,998,000, so a read at 3,000 returns 5,001,000.
        timeOffset = serverTimeMillis - SystemClock.elapsedRealtime();
        synced = true;
        return serverTimeMillis;
    }
}
