/*
 * Flattens JSON arrays of name/value objects into string maps. parseParameters combines the extras
 * inside a nested "metadata" string with the top-level parameters.
 */
package app.evdemex

import ai.operation.AppLogger
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ParametersMapper {

    fun parseParameters(paramsJson: String): Map<String, String> = try {
        val paramObj = JSONObject(paramsJson)
        val metadataString = paramObj.getString("metadata")
        val metadata = JSONObject(metadataString)
        val extras = metadata.getJSONArray("extras")
        val parameters = paramObj.getJSONArray("parameters")

        // Map addition lets a parameter override an extra with the same name, e.g. {a=1} + {a=2}
        // gives {a=2}.
        mapParameters(extras) + mapParameters(parameters)
    } catch (e: Exception) {
        Log.e(AppLogger.tag, "Fail to parse parameters. $e")
        emptyMap()
    }

    /**
     * A repeated name keeps its last value. A missing name or value throws JSONException to the
     * caller.
     */
    @Throws(JSONException::class)
    fun mapParameters(parametersArray: JSONArray): Map<String, String> = parametersArray
        .toJsonObjects()
        .associate { paramObj -> paramObj.getString("name") to paramObj.getString("value") }

    /**
     * A non-object element fails the cast with ClassCastException.
     */
    private fun JSONArray.toJsonObjects() = (0 until length())
        .asSequence()
        .map { get(it) }
        .map { it as JSONObject }

    companion object
}
