/*
 * Singleton subject that passes each scan's type code and data string to every subscriber's
 * onDisplay, in the order getSubscribers returns them.
 */
package com.ixletra.scan4710.common;

/**
 * Notify observers of a scan data
 */
public class ScanDataSubject extends Subject<ScanDataCallback> {
    private static final ScanDataSubject instance = new ScanDataSubject();

    public static ScanDataSubject get() {
        return instance;
    }

    public void publish(int type, String data) {
        instance.getSubscribers().forEach(scanDataCallback -> scanDataCallback.onDisplay(type, data));
    }
}
