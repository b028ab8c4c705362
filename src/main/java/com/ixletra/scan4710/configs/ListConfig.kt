/*
 * A property delegate for a list setting stored as JSON. The default is parsed from JSON when the
 * delegate is built, and each write turns the list into JSON with the shared Gson parser before
 * passing it to updateConfig.
 */
package com.ixletra.scan4710.configs

import android.text.TextUtils
import com.github.ralteto.gsoncommon.JsonUtils
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KProperty

class ListConfig<T>(private val key: ConfigKey) {
    @Suppress("UNCHECKED_CAST")
    private var value: List<T>? = if (!TextUtils.isEmpty("${key.defVal}")) {
        JsonUtils.jsonParser.fromJson<Any>("${key.defVal}", object : TypeToken<List<T>>() {}.type) as List<T>?
    } else {
        null
    }

    /**
     * Works like assignment through the delegate, but returns updateConfig's result to the caller.
     */
    fun setNewValue(list: List<T>?): Boolean {
        value = list
        return updateConfig(key.kName, JsonUtils.jsonParser.toJson(list))
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>?) {
        this.value = value
        updateConfig(key.kName, JsonUtils.jsonParser.toJson(value))
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): List<T>? {
        return value
    }
}
