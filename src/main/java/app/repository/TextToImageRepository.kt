package app.repository

import app.imagegen4.GenerationResult
import app.imagegen4.ImageGenerationStyle
import app.imagegen4.ImageRatio
import app.imagegen4.ImageSize
import app.imagegen4.UsageLimits
import kotlinx.coroutines.flow.Flow

/** Text to image as its screens see it: styles, ratios, generation and the usage allowance. */
interface TextToImageRepository {
    val styles: List<ImageGenerationStyle>

    val ratios: List<ImageRatio>

    suspend fun generate(prompt: String, size: ImageSize?, style: ImageGenerationStyle?): GenerationResult

    fun getRepositoryFlow(): Flow<UsageLimits>

    fun trackScreenView()

    fun shutdown()
}
