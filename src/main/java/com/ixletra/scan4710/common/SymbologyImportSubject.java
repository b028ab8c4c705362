package com.ixletra.scan4710.common;

/**
 * Notify observers of symbology imports
 */
public class SymbologyImportSubject extends Subject<SymbologyImportCallback> {
    private static final SymbologyImportSubject instance = new SymbologyImportSubject();

    public static SymbologyImportSubject get() {
        return instance;
    }

    /**
     * Sends the imported content to every subscriber.
     */
    public void publish(String content) {
        instance.getSubscribers().forEach(callback -> callback.symImport(content));
    }
}
