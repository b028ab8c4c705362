/*
 * Pair of nullable strings that can travel through a Parcel, for example in Intent extras.
 */
package com.ixletra.scan4710.bean

import android.os.Parcel
import android.os.Parcelable

data class KeyValue(var key: String?, var value: String?) :
    Parcelable {
    /**
     * Reads key then value, the same order writeToParcel writes them. Changing one order without
     * the other swaps the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gives "key=value," with a trailing comma, e.g. "a=1,". Null fields print as "null".
     */
    override fun toString(): String {
        return "$key=$value,"
    }

    companion object CREATOR : Parcelable.Creator<KeyValue> {
        override fun createFromParcel(parcel: Parcel): KeyValue {
            return KeyValue(parcel)
        }

        override fun newArray(size: Int): Array<KeyValue?> {
            return arrayOfNulls(size)
        }
    }
}
