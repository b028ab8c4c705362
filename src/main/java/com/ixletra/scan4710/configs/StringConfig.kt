/*
 * A String property delegate that starts from the key's default as text and passes each new value
 * to updateConfig under the key name.
 */
package com.ixletra.scan4710.configs

import kotlin.reflect.KProperty

class StringConfig(private val key: ConfigKey) {
    private var value: String = "${key.defVal}"
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        this.value = value
        updateConfig(key.kName, value)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return value
    }
}
