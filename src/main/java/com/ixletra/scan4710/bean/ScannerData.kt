/*
 * Room entity for one scanned string. An id of 0 lets Room assign the next key on insert.
 */
package com.ixletra.scan4710.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class ScannerData(@PrimaryKey(autoGenerate = true) var id: Long = 0, var data: String) {
    override fun toString(): String {
        return "ScannerData(id=$id, data=$data)"
    }
}
