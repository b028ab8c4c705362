/*
 * A property delegate that keeps a Boolean setting in memory, starting from the key's default
 * text, and passes each assignment to updateConfig under the key name.
 */
package com.ixletra.scan4710.configs

import kotlin.reflect.KProperty

class BoolConfig(private val key: ConfigKey) {
    private var value: Boolean = "${key.defVal}".toBoolean()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
        updateConfig(key.kName, value)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return value
    }
}
