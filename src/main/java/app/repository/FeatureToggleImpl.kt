/*
 * Reads and writes one feature flag by delegating both calls straight to the content repository.
 */
package app.repository

import domain.FeatureToggle
import preferences.ContentRepository

class FeatureToggleImpl(
    private val dataSource: ContentRepository,
) : FeatureToggle {
    override fun setEnabled(enabled: Boolean) = dataSource.setFeatureEnabled(enabled)
    override fun isEnabled(): Boolean = dataSource.isFeatureEnabled()
}
