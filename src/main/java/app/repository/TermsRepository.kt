package app.repository

/** Whether the user accepted a feature's AI terms. */
interface TermsRepository {
    fun isAccepted(): Boolean

    fun setAccepted(accepted: Boolean)
}
