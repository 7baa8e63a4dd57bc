package texttoimage

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Size
import app.generation.GeneratedImage
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.StyleInstructions
import app.generation.UsageLimits2
import app.generationapi.ImageGenerationService
import app.repository.NextMoveRepository
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * Starts text to image's Koin graph for a test, cut at the image generation service (the AI
 * service's boundary while its SDK is not in the build): [boundary] answers as the service would,
 * one image of the requested size per requested output.
 */
object TextToImageKoin {
    class Boundary : ImageGenerationService {
        var available = true
        val prompts = mutableListOf<Pair<String, Size>>()
        val limits = MutableStateFlow<UsageLimits2?>(null)

        override fun getUsageLimitsFlow() = limits
        override fun observeUsageLimits() {}
        override suspend fun getSupportedLanguages() = listOf("en", "pt", "es")
        override fun shutdown() {}
        override fun isAvailable() = available
        override suspend fun generateFromUri(uri: Uri, size: Size, style: ImageStyle, styleInstructions: StyleInstructions,
            resizeMode: String, outputNumber: Int, watermarkOffset: Int?) = GenerationResult.GenerationError.TypeNotSupportedError
        override suspend fun generateFromText(prompt: String, size: Size, resizeMode: String, styleInstructions: StyleInstructions?,
            outputNumber: Int, watermarkOffset: Int?, style: ImageStyle?): GenerationResult {
            prompts += prompt to size
            if (prompt.isBlank()) return GenerationResult.GenerationError.InvalidInputError
            return GenerationResult.GenerationSuccess(List(outputNumber) {
                GeneratedImage(Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE + it) }, "image/png")
            })
        }
    }

    fun start(app: Application): Boundary {
        val boundary = Boundary()
        stopKoin()
        startKoin {
            androidContext(app)
            modules(textToImageModule, module {
                single<ImageGenerationService> { boundary }
                single<NextMoveRepository> { object : NextMoveRepository { override suspend fun sendFeedback(summary: String, data: String): String? = null } }
            })
        }
        return boundary
    }
}
