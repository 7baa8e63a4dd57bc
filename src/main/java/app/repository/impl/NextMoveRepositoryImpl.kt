/*
 * Passes next-move calls straight to the data source. Suggestions come from getSuggestions, and a
 * next move comes from getL2ActionParameters with all four arguments forwarded unchanged.
 */
package app.repository.impl

import datasource.NextMoveDataSource
import repository.NextMoveRepository

class NextMoveRepositoryImpl(
    private val nextMoveDataSource: NextMoveDataSource
) : NextMoveRepository {

    override fun suggestions() = nextMoveDataSource.getSuggestions()

    override fun getNextMove(
        token: String?,
        accountId: String?,
        next_move_session: String,
        next_move_answer: String
    ) = nextMoveDataSource.getL2ActionParameters(token, accountId, next_move_session, next_move_answer)
}
