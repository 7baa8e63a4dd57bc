/*
 * Adapts ContentRepository to ContentService; enable only ever writes true, so nothing in this
 * class turns the flag back off.
 */
package app.repository2

import domain.ContentService
import globalprefs.ContentRepository

class SharedPrefsFlagRepository(
    private val globalSharedPrefsDataSource: ContentRepository
) : ContentService {
    override fun isEnabled(): Boolean = globalSharedPrefsDataSource.isEnabled()
    override fun enable() = globalSharedPrefsDataSource.setEnabled(true)
}
