/*
 * Turns the actions returned for the "Create a Sticker" request into text-to-sticker suggestions.
 * Prompt actions become suggestions carrying their prompt string. Summary actions carry both their
 * summary and their data map. A prompt action without a prompt is dropped by mapNotNull, and every
 * kept suggestion is flagged with is_suggestion set to true.
 */
package sticker

import app.json.NextMoveBinder
import app.state.ParsedAction
import feature.launchpad.FeatureSuggestion
import providers.MediaCache

/**
 * Requests next-move actions for "Create a Sticker" and maps them to
 * text-to-sticker suggestions.
 */
class StickerSuggestionProvider(
    private val nextMoveController: NextMoveBinder
) : MediaCache {

    override suspend fun createSuggestions(): List<FeatureSuggestion> {
        // Ask the next-move controller for actions
        val actions = nextMoveController.requestL2Actions("Create a Sticker")

        return actions.mapNotNull { parsedAction ->
            when (parsedAction) {
                is ParsedAction.PromptAction -> {
                    // A missing key gives null and drops the action, while a non-string value
                    // makes this cast throw.
                    val prompt = parsedAction.data["prompt"] as String?
                    if (prompt != null) {
                        FeatureSuggestion(
                            "TEXT_TO_STICKER",
                            parsedAction.text,
                            mapOf(
                                "com.motorola.welvozo.NM_TTS_PROMPT" to prompt,
                                "is_suggestion" to true
                            )
                        )
                    } else null
                }
                is ParsedAction.SummaryAction -> {
                    // The whole data map is passed along with the summary, so the receiver can use
                    // both.
                    FeatureSuggestion(
                        "TEXT_TO_STICKER",
                        parsedAction.text,
                        mapOf(
                            "com.motorola.welvozo.TTS_L2_SUMMARY" to parsedAction.summary,
                            "com.motorola.welvozo.TTS_L2_DATA" to parsedAction.data,
                            "is_suggestion" to true
                        )
                    )
                }
            }
        }
    }

    private companion object
}
