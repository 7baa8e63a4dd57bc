/*
 * Serializes a key and its allowed values as a JSON object with "key" and "values" fields.
 */
package com.motorola.aicore.sdk.actionsearch

import org.json.JSONArray
import org.json.JSONObject

data class ActionFilter(val key: String, val values: List<String>) {
    override fun toString(): String {
        val json = JSONObject()
        json.put(KEY_KEY, key)
        json.put("values", JSONArray(values))
        return json.toString()
    }
}
