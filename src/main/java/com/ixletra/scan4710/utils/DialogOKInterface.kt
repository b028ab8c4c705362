/*
 * Declares one no-argument onClick callback that implementers supply.
 */
package com.ixletra.scan4710.utils

interface DialogOKInterface {
    fun onClick()
}
