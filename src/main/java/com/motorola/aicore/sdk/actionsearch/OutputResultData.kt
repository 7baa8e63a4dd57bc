/*
 * Describes the outcome of an action, with defaults so any field can be left out. toString writes
 * all seven fields to a JSON object string.
 */
package com.motorola.aicore.sdk.actionsearch

import org.json.JSONObject

data class OutputResultData(
    val actionId: String = "",
    val actionName: String = "",
    val actionDesc: String = "",
    val result: String = "",
    val resultType: Int = -1,
    val isLastSession: Boolean = true,
    val historyData: String = ""
) {
    override fun toString(): String {
        val jsonObj = JSONObject()
        jsonObj.put("actionId", actionId)
        jsonObj.put("actionName", actionName)
        jsonObj.put("actionDesc", actionDesc)
        jsonObj.put("result", result)
        jsonObj.put("resultType", resultType)
        jsonObj.put("isLastSession", isLastSession)
        jsonObj.put("historyData", historyData)
        return jsonObj.toString()
    }
}
