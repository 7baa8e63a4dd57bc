/*
 * Bundles a user input string, empty by default, with candidate strings, and toString renders both
 * as a JSON object with keys userInput and list.
 */
package com.motorola.aicore.sdk.actionsearch

import org.json.JSONArray
import org.json.JSONObject

data class ChooseFromListData (val userInput: String = "", val list: List<String>) {
    override fun toString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("userInput", userInput)
        jsonObject.put("list", org.json.JSONArray(list))
        return jsonObject.toString()
    }
}
