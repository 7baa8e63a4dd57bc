/*
 * Serves text-to-image generation through one class that implements several repository interfaces,
 * most of whose members forward to the generation data source. A generate request maps the
 * optional size and style, calls the data source with fixed limits, and on success writes each
 * returned bitmap to the file cache and returns the cached paths; the failure mapper builds the
 * result on error. Usage limits are exposed as a flow mapped item by item. Region-dependent
 * defaults are fixed once in the companion object.
 */
package app.generation2

import ai.operation.AppLogger
import android.util.Log
import android.util.Size
import android.webkit.MimeTypeMap
import app.feature.CacheService
import app.filecache.FileCache
import app.generation.GenerationResult as ImageGenerationResponse
import app.generation.ImageStyle
import app.generation.UsageLimits
import app.imagegen4.GenerationResult
import app.imagegen4.ImageGenerationStyle
import app.imagegen4.ImageSize
import app.imagegen4.UsageLimits2
import app.imagegen4.ImageRatio
import app.mapper2.RatioMapper
import app.mapper2.ResultMapper
import app.mapper2.SizeMapper
import app.mapper2.StyleMapper
import app.mapper2.UsageLimitsMapper
import devicecheck.RegionCheck
import generationdata.ImageGenerationDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import localdata.GenerationOptionsDataSource
import repository.ImageGenerationApi

@Suppress("TooManyFunctions", "LongParameterList")
internal class ImageGenerationRepository(
    private val imageGenerationDataSource: ImageGenerationDataSource,
    private val optionsDataSource: GenerationOptionsDataSource,
    private val remoteConfigPreferences: CacheService,
    private val fileCache: FileCache,
    private val failureResultMapper: ResultMapper,
    private val usageLimitsMapper: UsageLimitsMapper,
    private val ratioMapper: RatioMapper,
    private val styleMapper: StyleMapper,
    private val sizeMapper: SizeMapper,
) : ImageGenerationApi, app.repository.TextToImageRepository, repository.GenerationRepository,
    q6.TextToImageRepository {

    override fun cancelGeneration() = imageGenerationDataSource.cancelGeneration()

    override fun resetGeneration() = imageGenerationDataSource.resetGeneration()

    /**
     * The && short-circuits, so the data source is not asked when the remote config switch is off.
     */
    override suspend fun isAvailable(): Boolean =
        (remoteConfigPreferences.isImageGenerationEnabled() && imageGenerationDataSource.isAvailable())

    /**
     * Each access builds a new wrapper, and each collect subscribes to the data source's
     * usage-limit flow again.
     */
    override val imageFlow: Flow<UsageLimits2>
        get() = MappedFlow(
            imageGenerationDataSource.observeUsageLimits(),
            this,
        )

    override val styles: List<ImageGenerationStyle>
        get() = styleMapper.mapStyles(optionsDataSource.getStyles())

    override val ratios: List<ImageRatio>
        get() = ratioMapper.mapRatios(optionsDataSource.getRatios())

    override suspend fun refreshQuota(): Any = imageGenerationDataSource.refreshQuota()

    override suspend fun generateImages(
        prompt: String,
        size: ImageSize?,
        style: ImageGenerationStyle?
    ): GenerationResult {
        // A size the mapper cannot convert, or a null one, falls back to the region default,
        // 1024×1024 or 1536×1536.
        val resolvedSize = sizeMapper.toSize(size) ?: DEFAULT_SIZE
        val style = styleMapper.toStyle(style)

        // The data source gets a fixed 30-second timeout plus the companion's concurrency limit
        // and legacy style for every call.
        return when (
            val result = imageGenerationDataSource.generate(
                prompt,
                resolvedSize,
                style = style,
                concurrencyLimit = CONCURRENCY_LIMIT,
                timeoutSeconds = 30,
                legacyStyle = DEFAULT_IMAGE_STYLE_LEGACY,
            )
        ) {
            is ImageGenerationResponse.GenerationSuccess -> saveGeneratedImages(result)
            is ImageGenerationResponse.GenerationError -> failureResultMapper.mapResult(result)
        }
    }

    override suspend fun generate(prompt: String, size: ImageSize?, style: ImageGenerationStyle?) =
        generateImages(prompt, size, style)

    override fun getRepositoryFlow() = imageFlow

    /** Opening a text-to-image screen refreshes the allowance it shows. */
    override fun trackScreenView() {
        imageGenerationDataSource.refreshQuota()
    }

    override fun shutdown() = cancelGeneration()

    override suspend fun generateTextToImage() = isAvailable()

    override suspend fun getLanguageCodes() = imageGenerationDataSource.getSupportedLanguages()

    override suspend fun getSupportedLanguages() = imageGenerationDataSource.getSupportedLanguages()

    /**
     * Partial success counts: if 4 images come back and one has an unknown MIME type, the result
     * is Success with 3 paths. Only when nothing is saved does it return UnknownError.
     */
    private suspend fun saveGeneratedImages(result: ImageGenerationResponse.GenerationSuccess): GenerationResult {
        val imagePaths = mutableListOf<String>()
        result.images.forEach { image ->
            val bitmap = image.image
            // MimeTypeMap turns a type such as "image/png" into "png", or null when it knows no
            // extension.
            val extension = getFileExtension(image.mimeType)
            if (extension != null) {
                // Names each file after the image's generationId, e.g. "magic-canvas-<id>.png", so
                // different generations do not overwrite each other.
                val fileName = "$FILE_NAME_PREFIX${bitmap.generationId}.$extension"
                if (AppLogger.isEnabled) {
                    Log.d(AppLogger.tag, "fileName: $fileName")
                }
                val fileUri = fileCache.saveBitmap(bitmap, fileName)
                // The bitmap is recycled right after saving, whether or not a URI came back, so it
                // cannot be reused later.
                bitmap.recycle()
                // A failed save (null URI) drops that image without logging.
                fileUri?.let {
                    imagePaths.add(it)
                }
            } else {
                Log.e(AppLogger.tag, "No extensions matches the image mime type- ${image.mimeType}")
            }
        }
        return if (imagePaths.isNotEmpty()) {
            GenerationResult.Success(imagePaths)
        } else {
            Log.e(AppLogger.tag, "No images available")
            GenerationResult.GenerationError.UnknownError
        }
    }

    private fun getFileExtension(mimeType: String) =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

    /**
     * Adapts the data source's UsageLimits flow to UsageLimits2 by wrapping the downstream
     * collector. It reads usageLimitsMapper through the repository reference, which works because
     * the class is nested.
     */
    class MappedFlow(
        private val flow: Flow<UsageLimits>,
        private val repository: ImageGenerationRepository
    ) : Flow<UsageLimits2> {
        override suspend fun collect(collector: FlowCollector<UsageLimits2>) {
            flow.collect(MappedFlowCollector(collector, repository))
        }

        class MappedFlowCollector(
            private val collector: FlowCollector<UsageLimits2>,
            private val repository: ImageGenerationRepository
        ) : FlowCollector<UsageLimits> {
            override suspend fun emit(value: UsageLimits) {
                collector.emit(repository.usageLimitsMapper.mapUsageLimits(value))
            }
        }
    }

    companion object {
        /**
         * These values are computed once, when the class loads, so a later change in RegionCheck's
         * answer is not seen.
         */
        private val DEFAULT_SIZE =
            if (RegionCheck.isSupported()) Size(1024, 1024) else Size(1536, 1536)
        private const val FILE_NAME_PREFIX = "magic-canvas-"
        private val CONCURRENCY_LIMIT =
            if (RegionCheck.isSupported()) {
                4
            } else {
                -1
            }
        private val DEFAULT_IMAGE_STYLE_LEGACY: ImageStyle.Legacy? =
            if (RegionCheck.isSupported()) {
                null
            } else {
                ImageStyle.Legacy
            }
    }
}
