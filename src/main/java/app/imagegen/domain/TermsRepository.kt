package app.imagegen.domain

/** Whether the user accepted the style-sync terms (implemented by app.imagegen.FlagStoreAdapter). */
interface TermsRepository {
    fun isAccepted(): Boolean

    fun setAccepted(accepted: Boolean)
}
