/*
 * Callback that receives the new sensor privacy enabled state.
 */
package com.ixletra.scan4710.common

interface SensorPrivacyManagerCallback {
    fun onSensorPrivacyChanged(enabled: Boolean)
}
