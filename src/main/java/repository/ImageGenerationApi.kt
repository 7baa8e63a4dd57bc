/*
 * Declares the text-to-image contract: an availability check, the style and ratio lists, a flow of
 * usage limits, quota refresh, cancel and reset, and a generation call taking a prompt with
 * optional size and style.
 */
package repository

import android.util.Size
import app.imagegen4.GenerationResult
import app.imagegen4.ImageGenerationStyle
import app.imagegen4.ImageSize
import app.imagegen4.UsageLimits2
import kotlinx.coroutines.flow.Flow

/** Text-to-image generation: options, allowance and the generation itself. */
interface ImageGenerationApi {
    fun cancelGeneration()

    fun resetGeneration()

    suspend fun isAvailable(): Boolean

    val imageFlow: Flow<UsageLimits2>

    val styles: List<ImageGenerationStyle>

    val ratios: List<app.imagegen4.ImageRatio>

    suspend fun refreshQuota(): Any

    suspend fun generateImages(prompt: String, size: ImageSize?, style: ImageGenerationStyle?): GenerationResult
}
