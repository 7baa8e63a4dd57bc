package repository

import app.image2.GenerationResult
import app.image2.ImageGenerationStyle
import app.image2.UsageLimits
import kotlinx.coroutines.flow.Flow

/**
 * The sketch-to-image repository (implemented by sketch.SketchRepository). The callers name some
 * members differently from the implementation; those names forward to it.
 */
interface ContextProvider {
    fun resetGenerator()
    fun cancelGeneration()
    suspend fun isSketchSupported(): Boolean
    fun generationFlow(): Flow<UsageLimits?>
    val styles: List<ImageGenerationStyle>
    suspend fun createSketch(byteArray: ByteArray, style: ImageGenerationStyle): GenerationResult

    fun release() = cancelGeneration()
    fun reset() = resetGenerator()
    fun styles(): List<ImageGenerationStyle> = styles
    fun updates(): Flow<UsageLimits?> = generationFlow()
    suspend fun generateImage(sketch: ByteArray, style: ImageGenerationStyle) = createSketch(sketch, style)
    suspend fun generate() = isSketchSupported()
    suspend fun isEnabled() = isSketchSupported()
}
