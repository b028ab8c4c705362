// Stand-in for the maker's Gson holder (library com.github.ralteto:gsoncommon, not served):
// one shared Gson instance for the app's JSON.
package com.github.ralteto.gsoncommon

import com.google.gson.Gson

object JsonUtils {
    val jsonParser: Gson = Gson()
}
