/*
 * Passes the availability and start calls to the interaction data source, and the enabled-flag
 * reads and writes to the content repository; the class keeps no state of its own.
 */
package sketch

import content.ContentRepository
import app.interaction.StiInteractionDataSource
import repository.StiRepository

class StiInteractionRepository(
    private val stiInteractionDataSource: StiInteractionDataSource,
    private val dataSource: ContentRepository
) : StiRepository {
    override fun isStiAvailable() = stiInteractionDataSource.isStiAvailable()
    override fun startStiInteraction() = stiInteractionDataSource.startStiInteraction()
    override fun isStiEnabled() = dataSource.isStiEnabled()
    override fun setStiEnabled(enabled: Boolean) = dataSource.setStiEnabled(enabled)
}
