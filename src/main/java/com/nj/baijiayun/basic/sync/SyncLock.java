/*
 * No instance can be made; only the class object is ever used, as a lock.
 */
package com.nj.baijiayun.basic.sync;

/**
 * The class object the app's singletons lock on while they are first created.
 */
public final class SyncLock {
    private SyncLock() {
    }
}
