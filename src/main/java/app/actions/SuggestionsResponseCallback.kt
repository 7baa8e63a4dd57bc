/*
 * Parses the JSON reply of a NextMove suggestions search into trimmed theme strings and passes
 * them to the given callback. A non-zero error code, an answer that is a JSON object or array, or
 * any exception while parsing gives an empty list instead.
 */
package app.actions

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.motorola.welvozo.lorrelix.external.api.synotro.model.SuggestionsResponse
import ai.operation.AppLogger
import nextmove.NextMoveResultHandler

internal class SuggestionsResponseCallback(
    private val result: (List<String>) -> Unit
) : NextMoveResultHandler() {

    override fun onResult(jsonString: String) {
        val tag = AppLogger.tag

        verboseLog(tag) { "Screen params: $jsonString" }

        // When postProcessedAiSearch is empty, first() throws, and the catch below turns that into
        // an empty list.
        val suggestions = try {
            with(Gson().fromJson(jsonString, SuggestionsResponse::class.java)) {
                if (errorCode == 0) {
                    postProcessedAiSearch.first().answer.let {
                        // A plain-text answer carries comma-separated themes after the first colon.
                        if (runCatching { JsonParser.parseString(it) }.getOrNull()?.isJsonPrimitive != false) {
                            // With no colon, indexOf returns -1, so the whole answer is kept;
                            // "Themes: a, b" yields ["a", "b"].
                            val themes = it.substring(it.indexOf(":") + 1).trim()

                            verboseLog(tag) { "Themes from suggestions: $themes" }

                            themes.split(",").map(String::trim)
                        } else {
                            errorLog(tag) { "Answer was a JSON object: $it" }

                            emptyList()
                        }
                    }
                } else {
                    errorLog(tag) { "Failed suggestions response: $message" }

                    emptyList()
                }
            }
        } catch (e: Exception) {
            errorLog(tag, e) { "Not a valid response from NextMove suggestions search." }

            emptyList()
        }

        verboseLog(tag) { "Suggestions: $suggestions" }

        result(suggestions)
    }

    private companion object
}
