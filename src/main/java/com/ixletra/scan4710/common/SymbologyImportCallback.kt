/*
 * Callback that receives the content of an imported symbology file.
 */
package com.ixletra.scan4710.common

interface SymbologyImportCallback {
    fun symImport(content:String)
}
