/*
 * Exposes avatar generation through the SettingsRepository interface. Lifecycle calls go to the
 * image-generation source, and access and usage-limit queries go to their own sources.
 * generateAvatars sends an image URI and fixed size, style and quality settings to the source. An
 * error result is mapped to a VerificationResult; a success has each image saved to the file
 * cache, and the saved URIs are returned.
 */
package app.avatar2

import ai.operation.AppLogger
import android.content.Context
import android.net.Uri
import android.util.Size
import android.webkit.MimeTypeMap
import app.access.AccessDataSource
import app.feature.CacheService
import app.filecache.FileCache
import app.generation.GenerationResult
import app.generation.ImageGenerationDataSource
import app.generation.ImageStyle
import app.generation.UsageLimits2
import app.playlist.SettingsRepository
import devicecheck.RegionCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapping.ResultStateMapper
import mapper.UsageLimitsMapper
import app.util.versionCode
import verification.result.VerificationResult

class AvatarGenerator(
    private val context: Context,
    private val imageGenerationDataSource: ImageGenerationDataSource,
    private val remoteConfigPreferences: CacheService,
    private val fileCache: FileCache,
    private val failureResultMapper: ResultStateMapper,
    private val accessDataSource: AccessDataSource,
    private val usageLimitsMapper: UsageLimitsMapper,
) : SettingsRepository {

    override fun start() {
        imageGenerationDataSource.start()
    }

    override fun stop() {
        imageGenerationDataSource.stop()
    }

    /**
     * The checks short-circuit from left to right, so the version and readiness checks run only
     * when the remote flag is on.
     */
    override suspend fun isAvailable(): Boolean {
        return (remoteConfigPreferences.isEnabled()
                && context.versionCode >= 10100300L
                && imageGenerationDataSource.isReady())
    }

    override fun observeUsageLimits(): Flow<app.image2.UsageLimits?> {
        return imageGenerationDataSource.results().map(usageLimitsMapper::map)
    }

    override fun refreshAccess() {
        accessDataSource.refresh()
    }

    /**
     * The attachmentId string is parsed as a URI, and a generationCap of 30 is passed. Size and
     * quality are fixed companion values.
     */
    override suspend fun generateAvatars(attachmentId: String): VerificationResult {
        val result = imageGenerationDataSource.generate(
            Uri.parse(attachmentId),
            avatarSize,
            ImageStyle.AvatarStyle,
            compressionQuality = compressionQuality,
            generationCap = 30
        )
        // Used as an expression with no else branch, so the compiler requires these two branches
        // to cover every GenerationResult.
        return when (result) {
            is GenerationResult.GenerationSuccess -> {
                cacheAvatars(result)
            }
            is GenerationResult.GenerationError -> {
                failureResultMapper.map(result)
            }
        }
    }

    /**
     * Returns null when MimeTypeMap has no extension for the type; cacheAvatars then skips that
     * image.
     */
    private fun getFileExtension(mimeType: String): String? {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }

    override fun hasAccess(): Boolean {
        return accessDataSource.hasAccess()
    }

    /**
     * Names each file from the image's generationId and MIME extension, for example
     * avatar-<id>.png, and keeps the returned URIs. With three images and one unknown MIME type,
     * the result is Success with two URIs; if nothing is saved, the result is UnknownError.
     */
    private suspend fun cacheAvatars(generationSuccess: GenerationResult.GenerationSuccess): VerificationResult {
        val uris = ArrayList<String>()
        for (generated in generationSuccess.images) {
            val bitmap = generated.image
            val mimeType = generated.mimeType
            val fileNameExtension = getFileExtension(mimeType)
            val uri = if (fileNameExtension != null) {
                val fileName = "avatar-${bitmap.generationId}.$fileNameExtension"
                AppLogger.d(AppLogger.LogTag, "Avatar fileName: $fileName")
                val uri = fileCache.saveBitmap(bitmap, fileName)
                // Recycled only after saveBitmap returns; the image must not be used after this.
                bitmap.recycle()
                uri
            } else {
                AppLogger.e(AppLogger.LogTag, "No extension matches image mime type - $mimeType.")
                null
            }
            uri?.let { uris.add(it) }
        }

        return if (uris.isNotEmpty()) {
            VerificationResult.Success(uris)
        } else {
            AppLogger.e(AppLogger.LogTag, "No avatar could be cached.")
            VerificationResult.VerificationFailure.UnknownError
        }
    }

    companion object {
        /**
         * Both values are fixed at class load from RegionCheck.isSupported(): 1024×1024 with
         * quality 4 when it is true, otherwise 1536×1536 with quality -1.
         */
        private val avatarSize = if (RegionCheck.isSupported()) Size(1024, 1024) else Size(1536, 1536)
        private val compressionQuality = if (RegionCheck.isSupported()) 4 else -1
    }
}
