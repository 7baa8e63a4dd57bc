package app.prompt

/**
 * Indicates the current state for a prompt object.
 *
 * @param prompt The current user prompt input.
 * @param fromSuggestion Indicates whether the user's input came from a suggested prompt.
 * @param isProcessing Indicates whether we are processing the user's input.
 * @param suggestionList The list of suggested prompts available in the UI.
 */
data class PromptUiState(
    val prompt: String = "",
    val fromSuggestion: Boolean = false,
    val isProcessing: Boolean = false,
    val suggestionList: List<String> = emptyList(),
)
