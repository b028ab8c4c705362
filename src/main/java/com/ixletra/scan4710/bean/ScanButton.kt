/*
 * Describes a scan trigger button: its label, the actions for press and release, and an enabled
 * flag. fromJson turns a JSON array into a list of these, using ScanButtonFromJsonType to supply
 * the generic list type to Gson. If parsing throws, it returns three enabled defaults instead, for
 * the left, right and F keys.
 */
package com.ixletra.scan4710.bean

import com.github.ralteto.gsoncommon.JsonUtils

class ScanButton {
    var btnName: String = ""
    var startAction: String = ""
    var stopAction: String = ""
    var enabled: Boolean = false

    companion object {
        fun fromJson(json: String): MutableList<ScanButton> {
            return try {
                // Gson builds each element with the no-arg constructor, so fields absent from the
                // JSON keep the initial values declared above.
                JsonUtils.jsonParser.fromJson(
                    json, ScanButtonFromJsonType().type
                )
            } catch (e: Exception) {
                // Built only when parsing throws, so a bad string still yields three usable
                // buttons with fixed action strings.
                mutableListOf(
                    ScanButton().apply {
                        btnName = "Left Key"
                        enabled = true
                        startAction = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_L_DOWN"
                        stopAction = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_L_UP"
                    },
                    ScanButton().apply {
                        btnName = "Right Key"
                        enabled = true
                        startAction = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_R_DOWN"
                        stopAction = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_R_UP"
                    },
                    ScanButton().apply {
                        btnName = "F Key"
                        enabled = true
                        startAction = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_F_DOWN"
                        stopAction = "com.android.action.keyevent.KEYCODE_KEYCODE_SCAN_F_UP"
                    },
                )
            }
        }
    }
}
