/*
 * Wraps key/value/type entries as an action and serializes them to JSON, with the id written
 * beside the entries.
 */
package com.motorola.aicore.sdk.actionsearch

import org.json.JSONArray
import org.json.JSONObject

open class Action(kvs: List<Kv>) {
    var kvs = kvs
    var id: String = ""

    /**
     * Only an id-keyed entry with TYPE_INDEXABLE sets the id; when one exists, every id-keyed
     * entry is dropped whatever its type, otherwise id stays empty and kvs is kept whole.
     */
    init {
        // find the value for idKey
        val value = kvs.firstOrNull { it.key == KEY_ID && it.type == TYPE_INDEXABLE }?.value
        if (value != null) {
            this.id = value
            this.kvs = kvs.filter { it.key != KEY_ID }
        }
    }

    fun toJsonString(): String {
        val json = JSONObject()
        json.put(KEY_ID, id)
        val kvsJsonArray = JSONArray()
        kvs.forEach { kv ->
            val kvJson = JSONObject()
            kvJson.put(KEY_KEY, kv.key)
            kvJson.put(KEY_VALUE, kv.value)
            kvJson.put(KEY_TYPE, kv.type)
            kvsJsonArray.put(kvJson)
        }
        json.put(KEY_KVS, kvsJsonArray)
        return json.toString()
    }

    override fun toString(): String {
        return toJsonString()
    }
}
