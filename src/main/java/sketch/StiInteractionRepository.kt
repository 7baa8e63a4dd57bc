package sketch

import content.ContentRepository
import datasource.StiInteractionDataSource
import domain.StiRepository

/**
 * Availability and starting go to the interaction data source, while the enabled flag lives in the
 * content repository.
 */
class StiInteractionRepository(
    private val stiInteractionDataSource: StiInteractionDataSource,
    private val dataSource: ContentRepository
) : StiRepository {
    override fun isStiAvailable() = stiInteractionDataSource.isStiAvailable()
    override fun startStiInteraction() = stiInteractionDataSource.startStiInteraction()
    override fun isStiEnabled() = dataSource.isStiEnabled()
    override fun setStiEnabled(enabled: Boolean) = dataSource.setStiEnabled(enabled)
}
