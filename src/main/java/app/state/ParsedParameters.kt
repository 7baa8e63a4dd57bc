package app.state

/** The parameters of one L2 action, by name. */
data class ParsedParameters(val parameters: Map<String, String>) {
    fun params(): Map<String, Any?> = parameters
}
