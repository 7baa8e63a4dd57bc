package sketch

import android.content.Context
import android.util.Log
import android.util.Size
import android.webkit.MimeTypeMap
import appinfo.getVersionCode
import app.feature.CacheService
import datasource.StylesDataSource
import devicecheck.RegionCheck
import repository.ContextProvider
import filecache.FileCache
import app.generation.GenerationResult.GenerationError
import app.generation.GenerationResult.Success as GenerationSuccess
import app.generation.ImageStyle
import app.generation.StyleInstructions
import imagegeneration.ImageGenerationDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ai.operation.AppLogger
import mapper.FailureResultMapper
import mapper.StyleMapper
import mapper.UsageLimitsMapper
import app.image2.GenerationResult
import app.image2.ImageGenerationStyle
import app.image2.UsageLimits

class SketchRepository(
    private val context: Context,
    private val imageGenerationDataSource: ImageGenerationDataSource,
    private val remoteConfigPreferences: CacheService,
    private val fileCache: FileCache,
    private val failureResultMapper: FailureResultMapper,
    private val usageLimitsMapper: UsageLimitsMapper,
    private val stylesDataSource: StylesDataSource,
    private val styleMapper: StyleMapper
) : ContextProvider {

    override fun resetGenerator() = imageGenerationDataSource.reset()

    override fun cancelGeneration() = imageGenerationDataSource.cancel()

    // Requires the feature flag, app version code 10100300 or newer and generator support
    override suspend fun isSketchSupported(): Boolean =
        remoteConfigPreferences.isSketchFeatureEnabled() &&
            context.getVersionCode() >= 10100300L &&
            imageGenerationDataSource.isImageGenerationSupported()

    override fun generationFlow(): Flow<UsageLimits?> =
        imageGenerationDataSource.usageLimitsFlow().map { usageLimits ->
            usageLimitsMapper.map(usageLimits)
        }

    /**
     * Re-reads and re-maps the styles on every access.
     */
    override val styles get() = styleMapper.map(stylesDataSource.getStyles())

    override suspend fun createSketch(
        byteArray: ByteArray,
        style: ImageGenerationStyle
    ) = fileCache.saveBytes(byteArray, "sketch.png").let { sketchFilePath ->
        imageGenerationDataSource.generateImage(
            imagePath = sketchFilePath,
            previewSize = previewSize,
            generationType = ImageStyle.Sketch,
            style = StyleInstructions(style.style, style.additionalInstructions, style.negativePrompt),
            count = maxSketchCount,
            seed = 30
        ).let { result ->
            when (result) {
                is GenerationSuccess -> cacheSketches(result)
                is GenerationError -> failureResultMapper.map(result)
            }
        }
    }

    private fun String.getExtensionFromMimeType(): String? =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(this)

    private suspend fun cacheSketches(result: GenerationSuccess): GenerationResult {
        val cachedFiles = ArrayList<String>()
        for (image in result.images) {
            val bitmap = image.image
            val mimeType = image.mimeType
            val extension = mimeType.getExtensionFromMimeType()
            // An image whose MIME type has no known extension is logged and skipped, and the
            // remaining images are still cached.
            if (extension != null) {
                // For example, generationId 42 with "image/png" gives "sketch-42.png".
                val cacheFileName = "sketch-${bitmap.generationId}.$extension"
                if (AppLogger.isDebugEnabled) {
                    Log.d(AppLogger.tag, "Sketch fileName: $cacheFileName")
                }
                val cachedFile = fileCache.saveBitmap(bitmap, cacheFileName)
                // The bitmap is recycled even when saveBitmap returned null, so it must not be
                // read after this line.
                bitmap.recycle()
                if (cachedFile != null) {
                    cachedFiles.add(cachedFile)
                }
            } else {
                Log.e(AppLogger.tag, "No extension matches image mime type - $mimeType.")
            }
        }

        // One cached file is enough for success, and failed images are dropped silently. Only when
        // every image fails is UnknownError returned.
        return when {
            cachedFiles.isNotEmpty() -> GenerationResult.Success(cachedFiles)
            else -> {
                Log.e(AppLogger.tag, "No sketch result could be cached.")
                GenerationResult.GenerationError.UnknownError
            }
        }
    }

    companion object {
        /**
         * Evaluated once, when the companion is first loaded, so a later region change is not
         * picked up. A supported region gets 720x1280, otherwise 1152x2016.
         */
        private val previewSize = if (RegionCheck.regionSupported()) Size(720, 1280) else Size(1152, 2016)

        /**
         * A supported region asks for 4 images; otherwise the count passed is -1.
         */
        private val maxSketchCount = if (RegionCheck.regionSupported()) 4 else -1
    }
}
