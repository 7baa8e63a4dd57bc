/*
 * Generates sticker images and hands them back as URIs of locally cached files, with availability
 * gated by a remote flag, the installed version code and the generation data source.
 * generateStickers requests images from the data source, then saveStickers writes each bitmap to
 * the file cache and gathers the saved paths, while generation errors go through the failure
 * mapper. Lifecycle, status, language and usage-limit calls are forwarded to the same data source,
 * and each usage-limit emission is mapped.
 */
package app.repository

import android.content.Context
import android.net.Uri
import android.util.Size
import android.webkit.MimeTypeMap
import ai.operation.AppLogger
import app.filecache.FileCache
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.talberen.model.GenerationResult as StickerResult
import app.image2.UsageLimits as UsageLimits2
import datasource.HintDataSource
import devicecheck.RegionCheck
import domain.StickerRepository
import generator.ImageGenerationDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.mapping2.HintMapper
import app.mapping2.ResultMapper
import mapper.UsageLimitsMapper
import app.feature.CacheService
import utils.getVersionCode

class StickerRepositoryImpl(
    private val context: Context,
    private val imageGenerationDataSource: ImageGenerationDataSource,
    private val hintDataSource: HintDataSource,
    private val hintMapper: HintMapper,
    private val usageLimitsMapper: UsageLimitsMapper,
    private val failureResultMapper: ResultMapper,
    private val fileCache: FileCache,
    private val remoteConfigPreferences: CacheService
) : StickerRepository {
    override fun start() {
        imageGenerationDataSource.start()
    }

    override fun stop() {
        imageGenerationDataSource.stop()
    }

    override suspend fun isAvailable(): Boolean {
        // Every check must pass, and because && short-circuits, the suspend availability query
        // runs only after the flag is on and the version code is at least 10100300.
        return remoteConfigPreferences.isStickersEnabled() &&
                context.getVersionCode() >= 10100300L &&
                imageGenerationDataSource.isAvailable()
    }

    override fun observeUsageLimits(): Flow<UsageLimits2?> {
        val data = imageGenerationDataSource.observeUsageLimits()
        // Mapping runs per emitted value, only while the returned flow is collected.
        return data.map {
            usageLimitsMapper.map(it)
        }
    }

    override fun getHints() = hintMapper.mapHints(hintDataSource.getHints())

    override suspend fun fetchStatus() = imageGenerationDataSource.fetchStatus()

    override suspend fun getSupportedLanguages() = imageGenerationDataSource.getSupportedLanguages()

    override suspend fun generateStickers(prompt: String): StickerResult {
        // Requests 30 sticker-style images with the size and attempt limit the companion chose for
        // the current region.
        val generationResult = imageGenerationDataSource.generate(
            prompt = prompt,
            size = IMAGE_SIZE,
            maxAttempt = MAX_ATTEMPTS,
            count = 30,
            style = ImageStyle.StickerStyle
        )
        // This when expression covers both result types without an else; success can still end as
        // an error when no image gets cached.
        return when (generationResult) {
            is GenerationResult.GenerationSuccess -> saveStickers(generationResult)
            is GenerationResult.GenerationError -> failureResultMapper.mapResult(generationResult)
        }
    }

    // Caches every generated sticker and keeps the paths that could be saved.
    private suspend fun saveStickers(data: GenerationResult.GenerationSuccess): StickerResult {
        // Holds the paths of images the cache accepted, in the order the images arrived.
        val result = mutableListOf<String>()
        data.images.forEach { image ->
            val bitmap = image.image
            // An image whose MIME type has no known extension is logged and skipped, so it does
            // not fail the rest of the batch.
            val extension = getFileExtension(image.mimeType)
            if (extension != null) {
                // The name comes from the bitmap's generation id, e.g. id 42 with type image/png
                // gives sticker-42.png.
                val fileName = "sticker-${bitmap.getGenerationId()}.${extension}"
                AppLogger.d("sticker fileName: $fileName")
                val savedImagePath = fileCache.saveBitmap(bitmap, fileName)
                // Recycled right after the save attempt, whether it succeeded or not, so the
                // bitmap must not be used again.
                bitmap.recycle()
                if (savedImagePath != null) {
                    result.add(savedImagePath)
                }
            } else {
                AppLogger.e("No extension matches image mime type - ${image.mimeType}.")
            }
        }
        // One cached sticker is enough for success, e.g. 30 generated with 29 not cached still
        // returns one URI; none cached gives UnknownError.
        return if (result.isNotEmpty()) {
            StickerResult.Success(imagesUris = result.map(Uri::parse))
        } else {
            AppLogger.e("No sticker could be cached.")
            StickerResult.Error.UnknownError
        }
    }

    /**
     * Returns null for a null or unrecognized MIME type, using the platform's MIME table.
     */
    private fun getFileExtension(mimeType: String?): String? {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }

    companion object {
        /**
         * Computed once when the companion initializes: 1024 by 1024 where the region check
         * passes, otherwise 1536 by 1536.
         */
        private val IMAGE_SIZE = if (RegionCheck.isSupported()) {
            Size(1024, 1024)
        } else {
            Size(1536, 1536)
        }
        /**
         * 4 where the region check passes and -1 otherwise, passed to generate as maxAttempt.
         */
        private val MAX_ATTEMPTS = if (RegionCheck.isSupported()) 4 else -1
    }
}
