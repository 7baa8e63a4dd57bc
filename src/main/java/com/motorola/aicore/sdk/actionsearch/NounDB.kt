/*
 * Turns JSON strings carried in OutputData text entries into Noun and NounInfo objects. The two
 * OutputData extensions run each text entry through noun or nounInfo and return an empty list when
 * data or its text is null. A malformed entry makes the org.json getters throw, and that exception
 * escapes the whole mapping.
 */
package com.motorola.aicore.sdk.actionsearch

import com.motorola.aicore.apibridge.dataV1.OutputData
import org.json.JSONArray
import org.json.JSONObject

fun noun(json: String): Noun {
    val jsonObj = JSONObject(json)
    val id = jsonObj.getString("id")
    val jsonArray = jsonObj.getJSONArray("translations")
    val translations = mutableListOf<Translation>()
    // The range runs from 0 to length minus 1, so an empty translations array gives an empty range
    // and a noun with no translations.
    for (index in 0..jsonArray.length() - 1) {
        val jsonObj = jsonArray.getJSONObject(index)
        val variants = mutableListOf<String>()
        val jsonVariants = jsonObj.getJSONArray("variants")
        for (i in 0..jsonVariants.length() - 1) {
            variants.add(jsonVariants.getString(i))
        }
        val lang = jsonObj.getString("lang")
        val standard = jsonObj.getString("standard")
        translations.add(Translation(lang, standard, variants))
    }
    return Noun(id!!, translations)
}

fun nounInfo(json: String): NounInfo {
    val jsonObj = JSONObject(json)
    // Only target uses optString, so a missing target does not throw, while a missing nounId,
    // langId or text does.
    return NounInfo(
        nounId = jsonObj.getString("nounId"),
        langId = jsonObj.getString("langId"),
        text = jsonObj.getString("text"),
        target = jsonObj.optString("target")
    )
}

fun OutputData.toNounInfo(): List<NounInfo> {
    this.data?.text?.let { textList ->
        return textList.map { item -> nounInfo(item) }
    }
    return emptyList()
}

fun OutputData.toNouns(): List<Noun> {
    this.data?.text?.let { textList ->
        return textList.map { item -> noun(item) }
    }
    return emptyList()
}
