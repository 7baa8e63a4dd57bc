/*
 * Parses each JSON result into actions with an ActionsParser fetched from the global Koin context
 * on every call, so Koin must be started first, then passes the list to the callback.
 */
package app.json

import app.evdemex.ActionsParser
import nextmove.NextMoveResultHandler
import org.koin.core.context.GlobalContext

class ConfigJsonHandler(
    private val resultCallback: (List<app.state.ParsedAction>) -> Unit,
) : NextMoveResultHandler() {
    override fun onResult(jsonString: String) {
        // Resolves the parser from the global dependency container
        val actionsParser: ActionsParser = GlobalContext.get().get()
        val result = actionsParser.parseActions(jsonString)
        resultCallback(result)
    }
}
