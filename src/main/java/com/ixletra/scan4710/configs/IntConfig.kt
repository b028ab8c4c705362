/*
 * An Int property delegate that starts from key.defVal parsed from its text, keeps each assignment
 * in memory and passes it to updateConfig under kName.
 */
package com.ixletra.scan4710.configs

import kotlin.reflect.KProperty

class IntConfig(private val key: ConfigKey) {
    private var value: Int = "${key.defVal}".toInt()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        this.value = value
        updateConfig(key.kName, value)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return value
    }
}
