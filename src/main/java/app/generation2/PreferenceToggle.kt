package app.generation2

import repository.TermsRepository
import settings.ContentRepository

class PreferenceToggle(private val dataSource: ContentRepository) : TermsRepository {

    /**
     * Backed by the terms-accepted flag. Every read and write goes to dataSource.
     */
    override var isEnabled: Boolean
        get() = dataSource.isTermsAccepted()
        set(value) {
            dataSource.setTermsAccepted(value)
        }
}
