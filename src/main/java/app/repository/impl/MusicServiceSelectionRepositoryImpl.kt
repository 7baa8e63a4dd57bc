/*
 * Stores the chosen music service through MusicServiceDataSource by its cloudName and reads it
 * back.
 */
package app.repository.impl

import app.lorrelix.data.MusicServiceSelectionRepository
import datasource.MusicServiceDataSource
import com.motorola.welvozo.lorrelix.domain.model.MusicService

class MusicServiceSelectionRepositoryImpl(
    private val dataSource: MusicServiceDataSource
): MusicServiceSelectionRepository {

    override fun getSelectedService(): MusicService {
        // A null stored value is passed to fromString as an empty string, and any null parse
        // result falls back to AMAZON_MUSIC.
        return MusicService.fromString(dataSource.getLinkedService() ?: "") ?: MusicService.AMAZON_MUSIC
    }

    override fun setSelectedService(service: MusicService) {
        dataSource.setLinkedService(service.cloudName)
    }
}
