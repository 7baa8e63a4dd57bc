package generator

import android.util.Size
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.UsageLimits2
import app.generationapi.ImageGenerationService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/** Text to sticker's access to the image generation service: prompt in, images of a style out. */
interface ImageGenerationDataSource {
    fun start()

    fun stop()

    fun isAvailable(): Boolean

    fun observeUsageLimits(): Flow<UsageLimits2?>

    fun fetchStatus()

    suspend fun getSupportedLanguages(): List<String>

    /**
     * Generates up to [maxAttempt] images (-1: as many as the service makes) of [style] within
     * [count] seconds.
     */
    suspend fun generate(prompt: String, size: Size, maxAttempt: Int, count: Int, style: ImageStyle): GenerationResult
}

/** [ImageGenerationDataSource] over the app's [ImageGenerationService]. */
class ServiceStickerDataSource(private val service: ImageGenerationService) : ImageGenerationDataSource {

    /** Asks the service for the user's allowance; it arrives on [observeUsageLimits]. */
    override fun start() = service.observeUsageLimits()

    override fun stop() = service.shutdown()

    override fun isAvailable() = service.isAvailable()

    override fun observeUsageLimits(): Flow<UsageLimits2?> = service.getUsageLimitsFlow()

    override fun fetchStatus() = service.observeUsageLimits()

    override suspend fun getSupportedLanguages(): List<String> = service.getSupportedLanguages()

    override suspend fun generate(
        prompt: String,
        size: Size,
        maxAttempt: Int,
        count: Int,
        style: ImageStyle,
    ): GenerationResult = withTimeoutOrNull(count.seconds) {
        service.generateFromText(
            prompt = prompt,
            size = size,
            resizeMode = RESIZE_MODE,
            styleInstructions = null,
            outputNumber = maxAttempt,
            watermarkOffset = null,
            style = style,
        )
    } ?: GenerationResult.GenerationError.UnknownError

    private companion object {
        const val RESIZE_MODE = "DISABLED"
    }
}
