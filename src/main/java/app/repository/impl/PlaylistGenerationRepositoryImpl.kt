/*
 * Asks PlaylistGenerationDataSource for a playlist built from a prompt and converts the data-layer
 * result into the domain PlaylistGenerationResult. Success goes through PlaylistDomainMapper and
 * failure through FailureMapper, while clearCache is passed straight to the data source.
 */
package app.repository.impl

import app.playlist.datasource.PlaylistGenerationDataSource
import app.playlist.mapper.FailureMapper
import app.playlist.mapper.PlaylistDomainMapper
import app.playlist.mapper.UsageLimitsMapper
import app.lorrelix.data.PlaylistGenerationRepository
import com.motorola.welvozo.lorrelix.domain.model.PlaylistGenerationResult

class PlaylistGenerationRepositoryImpl(
    private val playlistGenerationDataSource: PlaylistGenerationDataSource,
    private val usageLimitsMapper: UsageLimitsMapper,
    private val successResultMapper: PlaylistDomainMapper,
    private val failureResultMapper: FailureMapper,
) : PlaylistGenerationRepository {
    
    override fun clearCache() {
        playlistGenerationDataSource.clearCache()
    }
    
    override suspend fun generatePlaylist(
        prompt: String,
    ): PlaylistGenerationResult {
        // Two types share the name PlaylistGenerationResult: the fully qualified one belongs to
        // the data source and the imported one is the domain type. The when needs no else because
        // the data-source result has only these two cases.
        return when (val result = playlistGenerationDataSource.generatePlaylist(prompt)) {
            is com.motorola.welvozo.playlistmodel.model.PlaylistGenerationResult.Success -> {
                PlaylistGenerationResult.Success(
                    playlist = successResultMapper.toDomain(result.playlist),
                )
            }
            
            is com.motorola.welvozo.playlistmodel.model.PlaylistGenerationResult.Failure -> {
                failureResultMapper.map(result)
            }
        }
    }
}
