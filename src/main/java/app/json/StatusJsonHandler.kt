package app.json

import app.evdemex.ParameterParser
import nextmove.NextMoveResultHandler

class StatusJsonHandler(
    private val resultCallback: (Any) -> Unit,
) : NextMoveResultHandler() {

    /**
     * Looks up the parser anew on each result instead of at construction, then forwards the parsed
     * value unchanged.
     */
    override fun onResult(jsonString: String) {
        // Resolves the parser from the global dependency container
        val parameterParser: ParameterParser = zj.a_2.a.a().d().b()
            .b(ParameterParser::class, null, null)

        val result = parameterParser.parseParameter(jsonString)
        resultCallback(result)
    }
}
