/*
 * Callback that receives the content of an imported configuration.
 */
package com.ixletra.scan4710.common

interface ConfigImportCallback {
    fun onImport(content:String)
}
