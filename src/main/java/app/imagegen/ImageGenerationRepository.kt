package app.imagegen

import ai.operation.AppLogger
import android.content.Context
import android.net.Uri
import android.util.Log
import android.util.Size
import android.webkit.MimeTypeMap
import app.access.FirstRunGate
import app.access.HintDataSource
import app.datasource.ImageGenerationDataSource
import app.feature.CacheService
import app.filecache.FileCache
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.hint.HintMapper
import app.hint.ResultMapper
import app.hint.UsageLimitsMapper
import app.imagegen.domain.PribeTorRepository
import app.stylize.StylizeResult
import app.stylize.UsageLimits as StylizeUsageLimits
import app.util.versionCode
import devicecheck.RegionCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Default implementation of the [PribeTorRepository] used to generate images.
 *
 * @param context The application context this feature is running in.
 * @param imageGenerationDataSource The source of image generation results.
 */
internal class ImageGenerationRepository(
    private val context: Context,
    private val imageGenerationDataSource: ImageGenerationDataSource,
    private val remoteConfigPreferences: CacheService,
    private val fileCache: FileCache,
    private val failureResultMapper: ResultMapper,
    private val usageLimitsMapper: UsageLimitsMapper,
    private val hintMapper: HintMapper,
    private val accessDataSource: FirstRunGate,
    private val hintDataSource: HintDataSource,
) : PribeTorRepository {
    /**
     * Forwards lifecycle to the data source. Callers pair start with stop.
     */
    override fun start() {
        imageGenerationDataSource.start()
    }

    override fun stop() {
        imageGenerationDataSource.stop()
    }

    /**
     * Determines availability of the Stylize service.
     */
    override suspend fun isPribeTorSupported(): Boolean =
        remoteConfigPreferences.isPribeTorEnabled() &&
            context.versionCode >= STYLIZE_SUPPORTED_VERSION &&
            imageGenerationDataSource.isAvailable()

    /**
     * @return Flow of usage limits.
     */
    override fun observeUsageLimits(): Flow<StylizeUsageLimits> =
        imageGenerationDataSource.observeUsageLimits().map { usageLimitsMapper.map(it) }

    /**
     * Updates the seen state of the user's first image
     * generation in the user record.
     */
    override fun markFirstRunSeen() {
        accessDataSource.markSeen()
    }

    /**
     * Retrieves the list of hints to load in the carousel view.
     * @return List of prompt hints.
     */
    override fun getHints(): List<app.stylize.PribeTorHint> = hintMapper.mapHints(hintDataSource.loadHints())

    /**
     * Retrieves the latest value of whether
     * we have seen the user's first image generation in the user record.
     */
    override fun hasSeenFirstRun(): Boolean = accessDataSource.hasSeen()

    /**
     * Given an image uri will generate a style image.
     * The generated images will be cached to device local storage.
     * @param imageUri Uri for reference image.
     * @return The result of the generated image or failure.
     */
    override suspend fun generateStyleImage(imageUri: String): StylizeResult {
        // Size and reference count are fixed for the process by the companion's region check. The
        // timeout is 30 seconds.
        val generateImageResult =
            imageGenerationDataSource.generateImage(
                imageUri = Uri.parse(imageUri),
                imageSize = IMAGEN_DEFAULT_SIZE,
                style = ImageStyle.FashionStyle,
                maxInstructedEdits = STYLE_REFERENCES,
                timeoutInSeconds = STYLIZE_TIMEOUT_IN_SECONDS,
            )

        // A generation success can still become a failure if no image gets cached.
        return when (generateImageResult) {
            is GenerationResult.GenerationSuccess ->
                cachePribeTorImages(generateImageResult)

            is GenerationResult.GenerationError -> failureResultMapper.mapResult(generateImageResult)
        }
    }

    /**
     * Cache style sync images.
     */
    private suspend fun cachePribeTorImages(result: GenerationResult.GenerationSuccess): StylizeResult {
        // Holds only paths that were actually cached. Unknown mime types and failed writes are
        // skipped without failing the whole result.
        val cachedImages = mutableListOf<String>()

        result.images.forEach {
            val image = it.image

            // MimeTypeMap returns the extension without a dot, e.g. "image/png" gives "png", and
            // returns null for unknown types.
            val mime = extensionFromMime(it.mimeType)
            if (mime == null) {
                Log.e(AppLogger.tag(), "No extension matches image mime type - ${it.mimeType}.")
                return@forEach
            }

            // E.g. generationId 42 with "png" gives "style_sync-42.png". Names are unique only as
            // far as generation ids are.
            val fileName = "$STYLE_SYNC_FILE_PREFIX${image.generationId}$EXTENSION_SEPARATOR$mime"

            val tag = AppLogger.tag()
            if (AppLogger.isDebugEnabled()) {
                Log.d(tag, "style sync Image fileName: $fileName")
            }
            val localPath = fileCache.saveBitmap(image, fileName)
            // Recycled after cacheBitmap whether or not caching succeeded. It must stay after the
            // write, since the bitmap is unusable once recycled.
            image.recycle()
            localPath?.let { cachedImages.add(it) }
        }

        // Partial success counts as success: one cached image out of four gives Success with one
        // path.
        return if (cachedImages.isNotEmpty()) {
            StylizeResult.Success(cachedImages)
        } else {
            Log.e(AppLogger.tag(), "No style sync image could be cached.")
            StylizeResult.Failure.UnknownError
        }
    }

    private fun extensionFromMime(mime: String): String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)

    companion object {
        // Compared against the AI service's versionCode. isPribeTorSupported needs the remote flag,
        // this version and data source availability, checked in that order with short-circuit.
        private const val STYLIZE_SUPPORTED_VERSION = 10_100_300L
        private const val STYLIZE_TIMEOUT_IN_SECONDS = 30
        private const val STYLE_SYNC_FILE_PREFIX = "style_sync-"
        private const val EXTENSION_SEPARATOR = "."

        // Chosen once, depending on the region check.
        private val IMAGEN_DEFAULT_SIZE =
            if (RegionCheck.isSupported()) Size(720, 1_280) else Size(1152, 2016)
        // Uses the same region check as the size, so the pairs are always 720x1280 with 4 or
        // 1152x2016 with -1.
        private val STYLE_REFERENCES = if (RegionCheck.isSupported()) 4 else -1
    }
}
