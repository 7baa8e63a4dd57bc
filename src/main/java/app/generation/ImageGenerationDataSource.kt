package app.generation

import android.net.Uri
import android.util.Size
import app.generationapi.ImageGenerationService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/**
 * Photo to avatar's access to the image generation service: the photo at a URI goes to the AI
 * service image-from-image, with the avatar type.
 */
interface ImageGenerationDataSource {
    /** Asks the service for the current allowance again. */
    fun start()

    fun stop()

    suspend fun isReady(): Boolean

    /** The allowance the service last reported, null while no account is known. */
    fun results(): Flow<UsageLimits2?>

    /**
     * Generates [compressionQuality] images (-1: as many as the service makes) from the image at
     * [uri], waiting at most [generationCap] seconds.
     */
    suspend fun generate(
        uri: Uri,
        size: Size,
        style: ImageStyle,
        compressionQuality: Int,
        generationCap: Int,
    ): GenerationResult
}

/** [ImageGenerationDataSource] over the app's [ImageGenerationService]. */
class ServiceAvatarDataSource(private val service: ImageGenerationService) : ImageGenerationDataSource {

    override fun start() = service.observeUsageLimits()

    override fun stop() = service.shutdown()

    override suspend fun isReady(): Boolean = service.isAvailable()

    override fun results(): Flow<UsageLimits2?> = service.getUsageLimitsFlow()

    override suspend fun generate(
        uri: Uri,
        size: Size,
        style: ImageStyle,
        compressionQuality: Int,
        generationCap: Int,
    ): GenerationResult = withTimeoutOrNull(generationCap.seconds) {
        service.generateFromUri(
            uri = uri,
            size = size,
            style = style,
            styleInstructions = null,
            resizeMode = RESIZE_MODE,
            outputNumber = compressionQuality,
            watermarkOffset = null,
        )
    } ?: GenerationResult.GenerationError.UnknownError

    private companion object {
        const val RESIZE_MODE = "DISABLED"
    }
}
