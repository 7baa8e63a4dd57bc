/*
 * Holds a noun id with its per-language translations and renders them as JSON text.
 */
package com.motorola.aicore.sdk.actionsearch

import org.json.JSONArray
import org.json.JSONObject

data class Noun(val id: String, val translations: List<Translation>) {
    override fun toString(): String {
        // Each Translation becomes an object with lang, standard and a variants array, and the
        // whole noun becomes {"id":…,"translations":[…]}.
        val translationsJson = JSONArray(translations.map { translation ->
            JSONObject().apply {
                put("lang", translation.lang)
                put("standard", translation.standard)
                put("variants", JSONArray(translation.variants))
            }
        })
        val jsonObject = JSONObject().apply {
            put("id", id)
            put("translations", translationsJson)
        }
        return jsonObject.toString()
    }
}
