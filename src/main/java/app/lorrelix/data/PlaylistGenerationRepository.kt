package app.lorrelix.data

import com.motorola.welvozo.lorrelix.domain.model.PlaylistGenerationResult

/**
 * Generates a playlist from a prompt (see PlaylistGenerationRepositoryImpl).
 */
interface PlaylistGenerationRepository {
    fun clearCache()
    suspend fun generatePlaylist(prompt: String): PlaylistGenerationResult
}
