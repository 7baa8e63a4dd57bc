package app.state

/**
 * An L2 action the assistant suggested: with the shared summary, or with its own parameters. The
 * suggestion providers read them under other names: text to image as [WithParams] (`params()`,
 * `title()`) and [WithSummary] (`summary()`, `data()`), text to sticker as [PromptAction] and
 * [SummaryAction] (`text`, `data`, `summary`).
 */
sealed class ParsedAction(open val title: String) {
    sealed interface WithParams {
        fun title(): String
        fun params(): Map<String, Any?>
    }

    sealed interface PromptAction {
        val text: String
        val data: Map<String, Any?>
    }

    sealed interface SummaryAction {
        val text: String
        val summary: String
        val data: Any
    }

    data class WithSummary(override val title: String, override val summary: String, val actionJson: String) :
        ParsedAction(title), SummaryAction {
        override val text get() = title
        override val data: Any get() = actionJson
        fun title() = title
        fun summary() = summary
        fun data() = actionJson
    }

    data class WithParameters(override val title: String, val parameters: Map<String, String>) :
        ParsedAction(title), WithParams, PromptAction {
        override val text get() = title
        override val data: Map<String, Any?> get() = parameters
        override fun title() = title
        override fun params() = parameters
    }
}
