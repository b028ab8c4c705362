/*
 * These extensions turn any value into an Int or Long, with null or empty text read as zero.
 */
package com.ixletra.scan4710.configs

import android.text.TextUtils

fun Any?.toNotEmptyInt(): Int {
    // Other non-numeric text makes toInt throw NumberFormatException.
    return if (this == null || TextUtils.isEmpty(this.toString())) 0 else this.toString().toInt()
}

fun Any?.toNotEmptyLong(): Long {
    return if (this == null || TextUtils.isEmpty(this.toString())) 0L else this.toString().toLong()
}
