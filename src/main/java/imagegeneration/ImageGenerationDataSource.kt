package imagegeneration

import android.util.Size
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.StyleInstructions
import app.generation.UsageLimits2
import kotlinx.coroutines.flow.Flow

/**
 * Image-from-image generation as the sketch repository calls it: the image at [imagePath] is sent
 * to the AI service with a style, and the generated images come back.
 */
interface ImageGenerationDataSource {
    fun reset()
    fun cancel()
    fun isImageGenerationSupported(): Boolean
    fun usageLimitsFlow(): Flow<UsageLimits2?>
    suspend fun generateImage(
        imagePath: String,
        previewSize: Size,
        generationType: ImageStyle,
        style: StyleInstructions,
        count: Int,
        seed: Int
    ): GenerationResult
}
