/*
 * Captures List<ScanButton?> at runtime, since generic type erasure would otherwise hide it from
 * Gson.
 */
package com.ixletra.scan4710.bean

import com.google.gson.reflect.TypeToken

internal class ScanButtonFromJsonType : TypeToken<List<ScanButton?>?>()
