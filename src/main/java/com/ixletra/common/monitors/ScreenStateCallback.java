/*
 * Callbacks for screen turning on, turning off, and device unlock.
 */
package com.ixletra.common.monitors;

public interface ScreenStateCallback {
    void onScreenOn();
    void onScreenOff();
    void onUnlocked();
}
