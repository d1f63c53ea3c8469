/*
 * Reads a field from a JSONObject, falling back to an empty string or 0 when the key is missing or
 * its value cannot be read as that type.
 */
package com.pelvara.rjmp.helper

import org.json.JSONObject

object JsonHelper {
    fun getString(jsonObject: JSONObject, key: String): String {
        var value = ""
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getString(key)
            } catch (ignored: Exception) {
            }
        }
        return value
    }

    fun getInt(jsonObject: JSONObject, key: String):Int{
        var value = 0
        if (jsonObject.has(key)){
            try {
                // org.json coerces numeric strings here, so "12" reads as 12, while "abc" falls
                // back to 0.
                value=jsonObject.getInt(key)
            }catch (ignored:Exception){

            }
        }
        return value
    }
}
