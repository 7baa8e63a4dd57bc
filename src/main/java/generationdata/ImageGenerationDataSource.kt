/*
 * Defines the generation calls of text-to-image and implements them by delegating to
 * ImageGenerationService. Most methods forward directly. Usage limits lose their null values, and
 * generate bounds the service call with a timeout, so an expiry becomes UnknownError. Cancelling
 * and resetting both shut the service down.
 */
package generationdata

import android.util.Size
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.StyleInstructions
import app.generation.UsageLimits
import app.generationapi.ImageGenerationService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/** Text-to-image's access to the image generation service. */
interface ImageGenerationDataSource {
    fun cancelGeneration()

    fun resetGeneration()

    suspend fun isAvailable(): Boolean

    fun observeUsageLimits(): Flow<UsageLimits>

    fun refreshQuota()

    suspend fun getSupportedLanguages(): List<String>

    /**
     * Generates up to [concurrencyLimit] images (-1: as many as the service makes) in
     * [timeoutSeconds]. A [legacyStyle] sends the prompt as a plain prompt, without a style type.
     */
    suspend fun generate(
        prompt: String,
        size: Size,
        style: StyleInstructions?,
        concurrencyLimit: Int,
        timeoutSeconds: Int,
        legacyStyle: ImageStyle.Legacy?,
    ): GenerationResult
}

/** [ImageGenerationDataSource] over the app's [ImageGenerationService]. */
class ServiceImageGenerationDataSource(
    private val service: ImageGenerationService,
) : ImageGenerationDataSource {

    /**
     * Cancel and reset do the same thing here; neither starts the service again.
     */
    override fun cancelGeneration() = service.shutdown()

    override fun resetGeneration() = service.shutdown()

    override suspend fun isAvailable(): Boolean = service.isAvailable()

    /**
     * Null values from the service are dropped, so collectors see only real limits and nothing
     * until the first one arrives.
     */
    override fun observeUsageLimits(): Flow<UsageLimits> = service.getUsageLimitsFlow().filterNotNull()

    /**
     * Any new limits reach collectors of observeUsageLimits, which reads the service's usage-limit
     * flow.
     */
    override fun refreshQuota() = service.observeUsageLimits()

    override suspend fun getSupportedLanguages(): List<String> = service.getSupportedLanguages()

    /**
     * withTimeoutOrNull cancels the service call and yields null once timeoutSeconds pass, and
     * that null becomes UnknownError. For example, 30 stops waiting after 30 seconds, and 0 or a
     * negative value gives UnknownError at once.
     */
    override suspend fun generate(
        prompt: String,
        size: Size,
        style: StyleInstructions?,
        concurrencyLimit: Int,
        timeoutSeconds: Int,
        legacyStyle: ImageStyle.Legacy?,
    ): GenerationResult = withTimeoutOrNull(timeoutSeconds.seconds) {
        // Only whether legacyStyle is null matters: if it is set, style is sent as null, otherwise
        // as StyleCollection. The legacy value itself is never passed.
        service.generateFromText(
            prompt = prompt,
            size = size,
            resizeMode = RESIZE_MODE,
            styleInstructions = style,
            outputNumber = concurrencyLimit,
            watermarkOffset = null,
            style = if (legacyStyle != null) null else ImageStyle.StyleCollection,
        )
    } ?: GenerationResult.GenerationError.UnknownError

    private companion object {
        /**
         * Sent as resizeMode with every generation request.
         */
        const val RESIZE_MODE = "DISABLED"
    }
}
