package repository

import kotlinx.coroutines.flow.Flow

/**
 * The system assistant's next move (see app.repository.impl.NextMoveRepositoryImpl): prompt
 * suggestions, and the parameters of an L2 action it handed over.
 */
interface NextMoveRepository {
    fun suggestions(): Flow<List<String>>

    fun getNextMove(
        token: String?,
        accountId: String?,
        next_move_session: String,
        next_move_answer: String
    ): Flow<String?>
}
