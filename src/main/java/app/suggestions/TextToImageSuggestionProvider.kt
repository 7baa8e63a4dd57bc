/*
 * Turns next-move actions fetched for the "Create an Image" request into text-to-image
 * suggestions. Each parsed action becomes at most one FeatureSuggestion marked with is_suggestion.
 * Parameter actions carry their prompt, and summary actions carry their summary and data, under
 * the extra keys from the companion.
 */
package app.suggestions

import feature.launchpad.FeatureSuggestion
import app.json.NextMoveBinder
import provider.MediaCache
import app.state.ParsedAction

class TextToImageSuggestionProvider(
    private val nextMoveController: NextMoveBinder
) : MediaCache {

    override suspend fun loadSuggestions(): List<FeatureSuggestion> {
        val l2Actions = nextMoveController.requestL2Actions("Create an Image")
        return l2Actions.mapNotNull { action ->
            when (action) {
                is ParsedAction.WithParams -> {
                    // Actions with no "prompt" entry, or whose entry is null, are dropped by
                    // mapNotNull instead of failing; a value that is not a String would throw
                    // ClassCastException at this cast.
                    val prompt = action.params()["prompt"] as String? ?: return@mapNotNull null
                    FeatureSuggestion(
                        featureName = "TEXT_TO_IMAGE",
                        actionTitle = action.title(),
                        extras = mapOf(
                            NM_TTI_PROMPT to prompt,
                            "is_suggestion" to true
                        )
                    )
                }
                is ParsedAction.WithSummary -> FeatureSuggestion(
                    featureName = "TEXT_TO_IMAGE",
                    actionTitle = action.title(),
                    extras = mapOf(
                        TTI_L2_SUMMARY to action.summary(),
                        TTI_L2_DATA to action.data(),
                        "is_suggestion" to true
                    )
                )
            }
        }
    }

    private companion object {
        const val NM_TTI_PROMPT = "com.motorola.welvozo.NM_TTI_PROMPT"
        const val TTI_L2_SUMMARY = "com.motorola.welvozo.TTI_L2_SUMMARY"
        const val TTI_L2_DATA = "com.motorola.welvozo.TTI_L2_DATA"
    }
}
