/*
 * Converts a JSON reply holding a "result" array into ParsedAction values, one per element, in
 * array order. Whether each element becomes a summary entry or a parameter map depends on the
 * top-level object. Parameter lists go through the shared ParametersMapper.
 */
package app.evdemex

import ai.operation.AppLogger
import android.util.Log
import app.state.ParsedAction
import org.json.JSONObject

class ActionsParser(private val parametersMapper: ParametersMapper) {

    fun parseActions(actionJson: String): List<ParsedAction> = run {
        try {
            if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag, "L2 actions received $actionJson")
            val actions = mutableListOf<ParsedAction>()
            val actionsObj = JSONObject(actionJson)
            val actionsArray = actionsObj.getJSONArray("result")
            for (i in 0 until actionsArray.length()) {
                val actionObj = actionsArray.getJSONObject(i)
                val parsedAction = when {
                    // The check is on the top-level object, not the element. So when "summary" is
                    // present, every action gets that same summary plus its own raw JSON.
                    actionsObj.has("summary") -> {
                        ParsedAction.WithSummary(
                            actionObj.getString("short title"),
                            actionsObj.getString("summary"),
                            actionObj.toString()
                        )
                    }

                    else -> {
                        ParsedAction.WithParameters(
                            actionObj.getString("short title"),
                            parametersMapper.mapParameters(actionObj.getJSONArray("parameters"))
                        )
                    }
                }
                actions += parsedAction
            }
            actions
        } catch (e: Exception) {
            Log.e(AppLogger.tag, "Fail to parse L2 actions", e)
            emptyList()
        }
    }

    private companion object
}
