/*
 * Keeps the terms-acceptance flag by reading and writing it straight through the content
 * repository.
 */
package app.generation2

import app.repository.TermsRepository
import settings.ContentRepository

class PreferenceToggle(private val dataSource: ContentRepository) : TermsRepository {

    override fun isAccepted(): Boolean = dataSource.isTermsAccepted()

    override fun setAccepted(accepted: Boolean) = dataSource.setTermsAccepted(accepted)
}
