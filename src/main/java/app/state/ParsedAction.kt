package app.state

/** An L2 action the assistant suggested: with the shared summary, or with its own parameters. */
sealed class ParsedAction(open val title: String) {
    data class WithSummary(override val title: String, val summary: String, val actionJson: String) : ParsedAction(title)

    data class WithParameters(override val title: String, val parameters: Map<String, String>) : ParsedAction(title)
}
