package app.repository

/** Refines a prompt through the system assistant's next-move actions. */
interface NextMoveRepository {
    /** The assistant's new prompt for the feedback [summary] on [data], or null. */
    suspend fun sendFeedback(summary: String, data: String): String?
}
