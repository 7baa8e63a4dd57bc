package datasource

import kotlinx.coroutines.flow.Flow

/** What the system assistant's next-move service answers: prompt suggestions and L2 action parameters. */
interface NextMoveDataSource {
    fun getSuggestions(): Flow<List<String>>

    fun getL2ActionParameters(gsmToken: String?, email: String?, actionSummary: String, actionData: String): Flow<String>
}
