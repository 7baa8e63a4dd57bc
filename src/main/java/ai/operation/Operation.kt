package ai.operation

/** The AI operations whose duration OperationTimer logs. */
enum class Operation(val displayName: String) {
    SEND_PROMPT_TO_MODEL("Send prompt to model"),
    FETCH_SUGGESTIONS_FROM_AC("Fetch suggestions from assistant"),
    FETCH_L2_FROM_AC("Fetch L2 parameters from assistant"),
    SEND_PLAYLIST_TO_CLOUD("Send playlist to cloud"),
}
