package app.json

import app.evdemex.ActionsParser
import nextmove.NextMoveResultHandler

class ConfigJsonHandler(
    private val resultCallback: (Any) -> Unit,
) : NextMoveResultHandler() {
    /**
     * Resolves the parser on every result rather than once, then passes its output straight to the
     * callback.
     */
    override fun onResult(jsonString: String) {
        // Resolves the parser from the global dependency container
        val actionsParser: ActionsParser = zj.a_2.a.a().d().b()
            .b(ActionsParser::class, null, null)
        val result = actionsParser.parseActions(jsonString)
        resultCallback(result)
    }
}
