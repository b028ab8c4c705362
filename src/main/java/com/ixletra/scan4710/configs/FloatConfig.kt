/*
 * A Float property delegate that starts from the key's default, parsed as text, and passes each
 * assigned value to updateConfig under the key name.
 */
package com.ixletra.scan4710.configs

import kotlin.reflect.KProperty

class FloatConfig(private val key: ConfigKey) {
    /**
     * toFloat throws if the default text is not a number.
     */
    private var value: Float = "${key.defVal}".toFloat()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
        this.value = value
        updateConfig(key.kName, value)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Float {
        return value
    }
}
