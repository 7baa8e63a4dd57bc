/*
 * Parses each JSON result into parameters with a ParameterParser fetched from the global Koin
 * context on every call, then passes the result, possibly null, to the callback.
 */
package app.json

import app.evdemex.ParameterParser
import nextmove.NextMoveResultHandler
import org.koin.core.context.GlobalContext

class StatusJsonHandler(
    private val resultCallback: (app.state.ParsedParameters?) -> Unit,
) : NextMoveResultHandler() {

    override fun onResult(jsonString: String) {
        // Resolves the parser from the global dependency container
        val parameterParser: ParameterParser = GlobalContext.get().get()

        val result = parameterParser.parseParameter(jsonString)
        resultCallback(result)
    }
}
