package imagegeneration

import android.net.Uri
import android.util.Size
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.StyleInstructions
import app.generation.UsageLimits2
import app.generationapi.ImageGenerationService
import kotlinx.coroutines.flow.Flow

/**
 * [ImageGenerationDataSource] over the app's [ImageGenerationService]: the sketch goes to the AI
 * service as an image-from-image request. The service takes no seed, so [generateImage]'s seed is
 * not sent.
 */
class ServiceSketchDataSource(private val service: ImageGenerationService) : ImageGenerationDataSource {

    /** Asks the service for the current allowance again. */
    override fun reset() = service.observeUsageLimits()

    override fun cancel() = service.shutdown()

    override fun isImageGenerationSupported() = service.isAvailable()

    override fun usageLimitsFlow(): Flow<UsageLimits2?> = service.getUsageLimitsFlow()

    override suspend fun generateImage(
        imagePath: String,
        previewSize: Size,
        generationType: ImageStyle,
        style: StyleInstructions,
        count: Int,
        seed: Int
    ): GenerationResult = service.generateFromUri(
        uri = Uri.parse(imagePath),
        size = previewSize,
        style = generationType,
        styleInstructions = style,
        resizeMode = RESIZE_MODE,
        outputNumber = count,
        watermarkOffset = null
    )

    private companion object {
        const val RESIZE_MODE = "DISABLED"
    }
}
