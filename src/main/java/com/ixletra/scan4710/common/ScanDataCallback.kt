/*
 * Callback that receives a typed message to display from scanning.
 */
package com.ixletra.scan4710.common

interface ScanDataCallback {
    fun onDisplay(type: Int, msg: String)
}
