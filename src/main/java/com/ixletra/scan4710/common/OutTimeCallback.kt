/*
 * Callback invoked when a timeout leads to screen-off.
 */
package com.ixletra.scan4710.common

interface OutTimeCallback {
    fun screenOff()
}
