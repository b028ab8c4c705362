/*
 * Singleton subject that forwards imported configuration text to its subscribers. While blocking
 * is true, notify reaches only the callbacks that subscribed during blocking, which are kept in
 * unblockList. unobserve drops a callback from both lists.
 */
package com.ixletra.scan4710.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Notify observers of configuration imports
 */
public class ConfigImportSubject extends Subject<ConfigImportCallback> {
    private static final ConfigImportSubject instance = new ConfigImportSubject();

    public static ConfigImportSubject get() {
        return instance;
    }

    private final List<ConfigImportCallback> unblockList = new ArrayList<>();
    public boolean blocking = false;

    public void notify(String content) {
        instance.getSubscribers().forEach(callback -> {
            if (!blocking || unblockList.contains(callback)) {
                callback.onImport(content);
            }
        });
    }

    @Override
    public void observe(ConfigImportCallback callback) {
        super.observe(callback);
        // A callback registered while blocking is set stays on the unblock list until it
        // unobserves, even after blocking is cleared.
        if (blocking) {
            unblockList.add(callback);
        }
    }

    @Override
    public void unobserve(ConfigImportCallback callback) {
        super.unobserve(callback);
        unblockList.remove(callback);
    }
}
