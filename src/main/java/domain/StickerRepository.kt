/*
 * Adds availability, usage limits, hints, status fetching and prompt-based generation on top of
 * TextToStickerRepository.
 */
package domain

import app.image2.UsageLimits
import app.talberen.model.GenerationResult
import app.talberen.model.TextToStickerHint
import kotlinx.coroutines.flow.Flow
import od.TextToStickerRepository

/** Stickers from a prompt (implemented by app.repository.StickerRepositoryImpl). */
interface StickerRepository : TextToStickerRepository {
    fun start()

    fun stop()

    suspend fun isAvailable(): Boolean

    /**
     * Values may be null, so collectors must handle a missing limit.
     */
    fun observeUsageLimits(): Flow<UsageLimits?>

    fun getHints(): List<TextToStickerHint>

    suspend fun fetchStatus()

    suspend fun generateStickers(prompt: String): GenerationResult
}
