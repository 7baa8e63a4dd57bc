package app.actions

import android.util.Log
import ai.operation.AppLogger
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.motorola.welvozo.lorrelix.domain.model.PlaylistVisibility
import com.motorola.welvozo.lorrelix.external.api.synotro.model.L2Action
import com.motorola.welvozo.lorrelix.external.api.synotro.model.L2ActionParameter
import com.motorola.welvozo.lorrelix.external.api.synotro.model.L2ActionResponse
import nextmove.NextMoveResultHandler
import org.json.JSONArray
import org.json.JSONObject

/**
 * onResult calls result at most once, with playlist JSON on success and null otherwise.
 */
class ActionResultParser(
    private val result: (String?) -> Unit
) : NextMoveResultHandler() {

    companion object {
    }

    /**
     * Extracts playlist data from an action into a JSON string.
     * @param action The L2Action to extract playlist data from.
     * @return A JSON string containing the playlist data, or null on error.
     */
    private fun extractPlaylistData(action: L2Action?): String? {
        try {
            val playlistTitle = action?.parameters?.find { it.name == "playlist_title" }?.value
            val playlistDescription = action?.parameters?.find { it.name == "playlist_description" }?.value
            val songsString = action?.parameters?.find { it.name == "playlist_songs" }?.value

            // Entries are split on ";" and any not shaped "artist - name" are dropped; "A - B;x;C
            // - D" gives two tracks.
            val trackList = songsString?.split(";")?.mapNotNull { parseArtistTrack(it) }

            val tracksJsonArray = JSONArray(trackList)

            val rootJsonObject = JSONObject().apply {
                // With Android's JSONObject, putting null removes the key, so a missing title or
                // description is left out of the output.
                put("description", playlistDescription)
                put("title", playlistTitle)
                put("visibility", PlaylistVisibility.PUBLIC) // Enum value will be written as a string
                put("tracks", tracksJsonArray)
            }

            return rootJsonObject.toString()

        } catch (e: Exception) {
            Log.e(AppLogger.tag(), "Error extracting playlist data.", e)
            return null
        }
    }

    /**
     * Parses a list of JSON strings into a list of L2Action objects.
     * @param jsonActions A list of JSON strings to parse.
     * @return A list of parsed L2Action objects; entries that fail to parse are skipped.
     */
    private fun parseActions(jsonActions: List<String>): List<L2Action> {
        val actions = mutableListOf<L2Action>()
        // Each entry is parsed on its own; a malformed one is logged and skipped, so the list can
        // be shorter than the input, or empty.
        jsonActions.forEach { json ->
            val action = try {
                val jsonObject = JSONObject(json)
                // getJSONArray and getString throw on a missing key, so an action needs "name" and
                // "parameters", and each parameter needs "name" and "value".
                val parametersJsonArray = jsonObject.getJSONArray("parameters")
                val parameters = mutableListOf<L2ActionParameter>()
                for (i in 0 until parametersJsonArray.length()) {
                    val paramJson = parametersJsonArray.getJSONObject(i)
                    parameters.add(
                        L2ActionParameter(
                            name = paramJson.getString("name"),
                            value = paramJson.getString("value")
                        )
                    )
                }

                L2Action(
                    name = jsonObject.getString("name"),
                    parameters = parameters
                )
            } catch (e: Exception) {
                Log.e(AppLogger.tag(), "Error parsing action:", e)
                null
            }
            if (action != null) {
                actions.add(action)
            }
        }
        return actions
    }

    /** Turns an "artist - name" entry into a track object, or null if it has another shape. */
    private fun parseArtistTrack(input: String): JSONObject? {
        // The separator needs spaces on both sides: "A-B" gives one part and "A - B - C" gives
        // three, so both are rejected.
        val parts = input.split(" - ").map { it.trim() }
        return if (parts.size == 2) {
            JSONObject().apply {
                put("artist", parts[0])
                put("name", parts[1])
            }
        } else {
            null
        }
    }

    override fun onResult(jsonString: String) {
        try {
            if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "action params: $jsonString")
            var actionResponse = Gson().fromJson(jsonString, L2ActionResponse::class.java)
            if (actionResponse?.actions == null) {
                result(null)
                return
            }
            actionResponse = actionResponse.copy(
                actions = actionResponse.actions.map { it },
            )
            // Only errorCode 0 produces playlist data; any other code reports null.
            if (actionResponse.errorCode == 0) {
                val parsedActions = parseActions(actionResponse.actions)
                // Only the first action that parsed is used; later ones are ignored.
                val playlistDetails = extractPlaylistData(parsedActions.firstOrNull())
                if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Playlist parsed details: $playlistDetails")
                result(playlistDetails)
            } else {
                result(null)
            }
        } catch (e: JsonSyntaxException) {
            Log.e(AppLogger.tag(), "Cannot parse action params.", e)
            result(null)
        }
    }
}
