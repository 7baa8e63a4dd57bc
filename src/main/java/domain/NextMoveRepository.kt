package domain

/** The prompt the system assistant handed over with an action (app.repository.NextMoveRepositoryImpl). */
interface NextMoveRepository {
    suspend fun getPrompt(pkg: String, cls: String): String?
}
