/*
 * Callback that receives a new boolean state of the scanner.
 */
package com.ixletra.scan4710.common

interface ScannerStateCallback {
    fun onChanged(value:Boolean)
}
