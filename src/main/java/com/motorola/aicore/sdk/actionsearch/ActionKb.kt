/*
 * Parses service output text into Action, PreloadInfo and scored-action objects using the shared
 * JSON key and type constants. The list readers log and skip each entry that fails to parse, while
 * the single-item parsers throw on missing required fields.
 */
package com.motorola.aicore.sdk.actionsearch

import android.util.Log
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.core.log.Logger
import org.json.JSONObject

const val KEY_KEY = "key"
const val KEY_VALUE = "value"
const val KEY_TYPE = "type"
const val KEY_ID = "id"
const val KEY_KVS = "kvs"

const val TYPE_COMMON = 0
const val TYPE_VECTORIZABLE = 1
const val TYPE_INDEXABLE = 2

/**
 * Null data yields an empty list; one malformed string is dropped without losing the others.
 */
fun OutputData.getActions(): List<Action> {
    val jsonStrs = data?.text ?: listOf()
    return jsonStrs.mapNotNull {
        runCatching {
            action(it)
        }.onFailure { e ->
            Log.w(Logger.tag, "Failed to parse action: $e")
        }.getOrNull()
    }
}

fun action(json: String): Action {
    val rootJson = JSONObject(json)
    val id = rootJson.getString(KEY_ID)
    val kvsJson = rootJson.getJSONArray(KEY_KVS)
    val kvs = mutableListOf<Kv>()
    for (i in 0 until kvsJson.length()) {
        val kvJson = kvsJson.getJSONObject(i)
        val key = kvJson.getString(KEY_KEY)
        // A missing value becomes an empty string and a missing type becomes 0, which is
        // TYPE_COMMON.
        val value = kvJson.optString(KEY_VALUE)
        val type = kvJson.optInt(KEY_TYPE)
        kvs.add(Kv(key, value, type))
    }
    // The root id overwrites any id the constructor took from an indexable id entry, though such
    // entries are still removed from kvs.
    return Action(kvs).also { it.id = id }
}

fun OutputData.getPreloadInfos(): List<PreloadInfo> {
    val jsonStrs = data?.text ?: listOf()
    return jsonStrs.mapNotNull {
        runCatching {
            preloadInfo(it)
        }.onFailure { e ->
            Log.w(Logger.tag, "Failed to parse PreloadInfo: $e")
        }.getOrNull()
    }
}

fun preloadInfo(json: String): PreloadInfo {
    val rootJson = JSONObject(json)
    val id = rootJson.getString(KEY_ID)
    val version = rootJson.getLong("version")
    return PreloadInfo(id, version)
}

// for score json str
fun jsonStrToScoreAction(json: String): ActionWithScore {
    val rootJson = JSONObject(json)
    // The action field holds nested JSON as a string, and parse errors here reach the caller.
    val motionAction = action(rootJson.getString("action"))
    val score = rootJson.getDouble("score")
    return ActionWithScore(motionAction, score)
}
