/*
 * Pairs an id with a numeric version and writes both out as a JSON object string.
 */
package com.motorola.aicore.sdk.actionsearch

import org.json.JSONObject

data class PreloadInfo(val id: String, val version: Long) {
    override fun toString(): String {
        val jsonObj = JSONObject()
        jsonObj.put("id", this.id)
        jsonObj.put("version", this.version)
        return jsonObj.toString()
    }
}
