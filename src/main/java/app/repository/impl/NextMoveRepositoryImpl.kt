package app.repository.impl

import app.datasource.NextMoveDataSource
import app.repository.NextMoveRepository

class NextMoveRepositoryImpl(
    private val nextMoveDataSource: NextMoveDataSource
) : NextMoveRepository {

    /**
     * This only delegates to the data source. It adds no caching or validation.
     */
    override fun observeNextMoves() = nextMoveDataSource.observeNextMoves()

    override fun recordAction(
        sessionId: String?,
        nextMoveId: String?,
        actionSummary: String,
        actionData: String
    ) = nextMoveDataSource.recordAction(sessionId, nextMoveId, actionSummary, actionData)
}
