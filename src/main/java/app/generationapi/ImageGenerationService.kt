package app.generationapi

import android.net.Uri
import android.util.Size
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.StyleInstructions
import app.generation.UsageLimits2
import kotlinx.coroutines.flow.Flow

/**
 * The app's one gate to the AI service's image generation (from a prompt or from an image), its
 * languages and the user's usage allowance.
 */
interface ImageGenerationService {
    fun getUsageLimitsFlow(): Flow<UsageLimits2?>

    /** Asks the service for the current allowance; the answer arrives on [getUsageLimitsFlow]. */
    fun observeUsageLimits()

    suspend fun getSupportedLanguages(): List<String>

    fun shutdown()

    fun isAvailable(): Boolean

    suspend fun generateFromUri(
        uri: Uri,
        size: Size,
        style: ImageStyle,
        styleInstructions: StyleInstructions?,
        resizeMode: String,
        outputNumber: Int,
        watermarkOffset: Int?,
    ): GenerationResult

    suspend fun generateFromText(
        prompt: String,
        size: Size,
        resizeMode: String,
        styleInstructions: StyleInstructions?,
        outputNumber: Int,
        watermarkOffset: Int?,
        style: ImageStyle?,
    ): GenerationResult
}
