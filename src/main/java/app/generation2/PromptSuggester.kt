/*
 * Asks the binder for action parameters from the wanted suggestion and prompt, and returns their
 * "prompt" entry cast to String, or null.
 */
package app.generation2

import app.json.NextMoveBinder
import app.repository.NextMoveRepository

class PromptSuggester(private val nextMoveController: NextMoveBinder) : NextMoveRepository {

    override suspend fun sendFeedback(desiredPromptSuggestion: String, prompt: String): String? =
        nextMoveController.fetchActionParams(desiredPromptSuggestion, prompt)?.parameters?.get("prompt") as String?
}
