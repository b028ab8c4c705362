package com.ixletra.scan4710.bean

/**
 * Only data is required; id defaults to 0.
 */
class ScannerData(var id: Long = 0, var data: String) {
    override fun toString(): String {
        return "ScannerData(id=$id, data=$data)"
    }
}
