/*
 * Fetches the next move for a session value and answer after initializing the session, passing the
 * session token and account id to the repository and timing the call.
 */
package app.session

import ai.operation.Operation
import ai.operation.OperationTimer
import kotlinx.coroutines.flow.first
import repository.NextMoveRepository

class NextMoveLoader(
    private val nextMoveRepository: NextMoveRepository,
    private val sessionManager: SessionManager,
    private val performanceLogger: OperationTimer,
) {
    suspend fun fetchNextMove(nextMoveSessionValue: String?, nextMoveAnswer: String?): String? {
        // Either input missing returns null before any session setup or timing.
        if (nextMoveSessionValue == null || nextMoveAnswer == null) {
            return null
        }

        sessionManager.initialize()

        val operation = Operation.FETCH_L2_FROM_AC
        performanceLogger.logStart(operation)
        val nextMove = nextMoveRepository.getNextMove(
            sessionManager.sessionToken,
            sessionManager.accountId,
            next_move_session = nextMoveSessionValue,
            next_move_answer = nextMoveAnswer,
        )
        // Success is logged only when the first emitted value is neither null nor empty.
        performanceLogger.logEnd(operation, !nextMove.first().isNullOrEmpty())
        return nextMove.first()
    }
}
