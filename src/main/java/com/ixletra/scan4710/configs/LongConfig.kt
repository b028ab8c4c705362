/*
 * A Long property delegate that starts from key.defVal parsed from its text, keeps each assignment
 * in memory and passes it to updateConfig under kName.
 */
package com.ixletra.scan4710.configs

import kotlin.reflect.KProperty

class LongConfig(private val key: ConfigKey) {
    private var value: Long = "${key.defVal}".toLong()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        this.value = value
        updateConfig(key.kName, value)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Long {
        return value
    }
}
