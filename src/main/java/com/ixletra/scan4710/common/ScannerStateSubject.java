/*
 * Singleton subject that broadcasts a boolean scanner state change to each current subscriber
 * through onChanged.
 */
package com.ixletra.scan4710.common;

public class ScannerStateSubject extends Subject<ScannerStateCallback> {
    private static final ScannerStateSubject instance = new ScannerStateSubject();

    public static ScannerStateSubject get() {
        return instance;
    }

    public void publish(boolean value) {
        instance.getSubscribers().forEach(scannerStateCallback -> scannerStateCallback.onChanged(value));
    }
}
