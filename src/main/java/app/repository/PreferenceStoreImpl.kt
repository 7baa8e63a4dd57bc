/*
 * Reads and writes one preference flag, delegating both directions to the content repository,
 * which holds the state.
 */
package app.repository

import domain.PreferenceStore
import preferences.ContentRepository

class PreferenceStoreImpl(
    private val dataSource: ContentRepository,
) : PreferenceStore {
    override fun isEnabled(): Boolean = dataSource.isPreferenceEnabled()
    override fun setEnabled(value: Boolean) = dataSource.setPreferenceEnabled(value)
}
