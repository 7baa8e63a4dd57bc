/*
 * Looks up a prompt for a package and class pair from fetched action parameters.
 */
package app.repository

import app.json.NextMoveBinder
import domain.NextMoveRepository

class NextMoveRepositoryImpl(
    private val nextMoveController: NextMoveBinder,
) : NextMoveRepository {
    override suspend fun getPrompt(pkg: String, cls: String): String? {
        val parsed = nextMoveController.fetchActionParams(pkg, cls) ?: return null
        // A missing key gives null, and a non-String value under that key throws
        // ClassCastException.
        return parsed.params()["prompt"] as String?
    }

    private companion object
}
