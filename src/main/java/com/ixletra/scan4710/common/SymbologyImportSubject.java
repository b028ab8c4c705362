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
     * Sends the imported name to every subscriber. The lambda parameter only shadows the type
     * name.
     */
    public void publish(String name) {
        instance.getSubscribers().forEach(SymbologyImportCallback -> SymbologyImportCallback.symImport(name));
    }
}
