package app.imagegen

import app.content.ContentRepository
import app.imagegen.domain.TermsRepository

/**
 * Concrete implementation of the [TermsRepository]
 * responsible for managing the state of whether
 * the user has accepted the terms of services.
 *
 * @param dataSource Source responsible for storing local data.
 */
class FlagStoreAdapter(private val dataSource: ContentRepository) : TermsRepository {
    /**
     * Passes the flag straight through. The value before any save is whatever loadFlag returns.
     */
    override fun setAccepted(accepted: Boolean) {
        dataSource.saveFlag(accepted)
    }

    override fun isAccepted(): Boolean = dataSource.loadFlag()
}
