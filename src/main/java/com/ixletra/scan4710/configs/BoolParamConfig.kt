/*
 * A Boolean property delegate: each assignment sends the scanner parameter one of two integer
 * codes, then passes the new value to updateConfig.
 */
package com.ixletra.scan4710.configs

import com.ixletra.lib4710.Scanner
import kotlin.reflect.KProperty

class BoolParamConfig(
    private val key: ConfigKey, private val param: Int, private val trueValue: Int, private val falseValue: Int
) {
    /**
     * The starting value is parsed from the key's default, and the scanner gets no parameter until
     * the first assignment.
     */
    private var value: Boolean = "${key.defVal}".toBoolean()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
        Scanner.setParameter(param, if (value) trueValue else falseValue)
        updateConfig(key.kName, value)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return value
    }
}
