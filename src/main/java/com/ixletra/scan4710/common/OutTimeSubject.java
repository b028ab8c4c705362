/*
 * Singleton subject whose publish calls screenOff on each subscriber returned by the shared
 * instance's getSubscribers.
 */
package com.ixletra.scan4710.common;

/**
 * Notify observers of screen off
 */
public class OutTimeSubject extends Subject<OutTimeCallback> {
    private static final OutTimeSubject instance = new OutTimeSubject();

    public static OutTimeSubject get() {
        return instance;
    }

    public void publish() {
        instance.getSubscribers().forEach(OutTimeCallback::screenOff);
    }
}
