/*
 * Holds one noun entry for a language and writes it out as JSON using the same keys that nounInfo
 * reads.
 */
package com.motorola.aicore.sdk.actionsearch

import org.json.JSONObject

data class NounInfo(
    val nounId: String,
    val langId: String,
    val text: String,
    val target: String?,
) {
    override fun toString(): String {
        val jsonObj = JSONObject()
        jsonObj.put("nounId", nounId)
        jsonObj.put("langId", langId)
        jsonObj.put("text", text)
        // JSONObject.put with a null value removes the key, so a null target leaves no target key
        // in the output.
        jsonObj.put("target", target)
        return jsonObj.toString()
    }
}
