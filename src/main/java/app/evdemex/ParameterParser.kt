/*
 * Pulls the parameter list of the first entry in an "actions" array and wraps it as
 * ParsedParameters. Returns null on any parse failure.
 */
package app.evdemex

import ai.operation.AppLogger
import android.util.Log
import app.state.ParsedParameters
import org.json.JSONObject

class ParameterParser(private val parametersMapper: ParametersMapper) {

    fun parseParameter(paramJson: String): ParsedParameters? = run {
        try {
            if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag, "L2 action parameter received $paramJson")
            // Each array entry is itself a JSON string, so the first one is parsed again before
            // its "parameters" are read.
            val parameters = JSONObject(paramJson)
                .getJSONArray("actions")
                .getString(0)
                .let { JSONObject(it).getJSONArray("parameters") }
                .let(parametersMapper::mapParameters)
            ParsedParameters(parameters)
        } catch (e: Exception) {
            Log.e(AppLogger.tag, "Fail to parse L2 action parameter", e)
            null
        }
    }

    private companion object
}
