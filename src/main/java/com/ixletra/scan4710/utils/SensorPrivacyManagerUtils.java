/*
 * Keeps at most one camera privacy listener in a static field; adding a listener first removes the
 * one held before, so repeated calls replace the callback instead of stacking them.
 */
package com.ixletra.scan4710.utils;

import android.hardware.SensorPrivacyManager;

import com.ixletra.scan4710.MyApplication;
import com.ixletra.scan4710.common.SensorPrivacyManagerCallback;

/**
 * Watches the camera privacy toggle (Android 12+): the callback gets whether camera access is
 * blocked.
 */
public class SensorPrivacyManagerUtils {
    private static SensorPrivacyManager.OnSensorPrivacyChangedListener listener;

    public static void addIndividualSensorPrivacyListener(SensorPrivacyManagerCallback callback) {
        removeIndividualSensorPrivacyListener();
        // The sensor argument is dropped, since only the camera sensor is registered, so enabled
        // always refers to the camera.
        listener = (sensor, enabled) -> callback.onSensorPrivacyChanged(enabled);
        manager().addSensorPrivacyListener(SensorPrivacyManager.Sensors.CAMERA, listener);
    }

    public static void removeIndividualSensorPrivacyListener() {
        if (listener != null) {
            manager().removeSensorPrivacyListener(SensorPrivacyManager.Sensors.CAMERA, listener);
            // Cleared so that a second remove does nothing.
            listener = null;
        }
    }

    private static SensorPrivacyManager manager() {
        return MyApplication.get().getSystemService(SensorPrivacyManager.class);
    }
}
