/*
 * Pairs preload info with a Uri and writes both out as one JSON object.
 */
package com.motorola.aicore.sdk.actionsearch

import android.net.Uri
import org.json.JSONObject

data class PreloadFileInfo(val info: PreloadInfo, val uri: Uri) {
    override fun toString(): String {
        val jsonObj = JSONObject()
        // The info's JSON string is parsed back into an object so it nests as an object and not as
        // a quoted string.
        jsonObj.put("info", JSONObject(this.info.toString()))
        jsonObj.put("uri", this.uri.toString())
        return jsonObj.toString()
    }
}
