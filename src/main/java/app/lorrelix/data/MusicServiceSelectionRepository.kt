package app.lorrelix.data

import com.motorola.welvozo.lorrelix.domain.model.MusicService

/**
 * The music service a new playlist is saved to (see MusicServiceSelectionRepositoryImpl).
 */
interface MusicServiceSelectionRepository {
    fun getSelectedService(): MusicService
    fun setSelectedService(service: MusicService)
}
