/*
 * Keeps one MutableLiveData per key name, made on first request and never removed, so every sender
 * and observer using the same key shares one channel.
 */
package com.nj.baijiayun.basic.utils;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events by name: every caller of with(key) gets the same LiveData for that key.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        // The value type is not checked, so a channel set with one type and read as another fails
        // only where the value is used.
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }
}
