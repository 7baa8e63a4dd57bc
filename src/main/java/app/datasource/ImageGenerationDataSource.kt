package app.datasource

import android.net.Uri
import android.util.Size
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.UsageLimits2
import app.generationapi.ImageGenerationService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/**
 * Style sync's access to the image generation service: the photo at a URI goes to the AI service
 * image-from-image, with the fashion type.
 */
interface ImageGenerationDataSource {
    /** Asks the service for the current allowance again. */
    fun start()

    fun stop()

    suspend fun isAvailable(): Boolean

    /** The allowance the service reports, once it is known. */
    fun observeUsageLimits(): Flow<UsageLimits2>

    /**
     * Generates [maxInstructedEdits] images (-1: as many as the service makes) from the image at
     * [imageUri], waiting at most [timeoutInSeconds].
     */
    suspend fun generateImage(
        imageUri: Uri,
        imageSize: Size,
        style: ImageStyle,
        maxInstructedEdits: Int,
        timeoutInSeconds: Int,
    ): GenerationResult
}

/** [ImageGenerationDataSource] over the app's [ImageGenerationService]. */
class ServiceStyleSyncDataSource(private val service: ImageGenerationService) : ImageGenerationDataSource {

    override fun start() = service.observeUsageLimits()

    override fun stop() = service.shutdown()

    override suspend fun isAvailable(): Boolean = service.isAvailable()

    override fun observeUsageLimits(): Flow<UsageLimits2> = service.getUsageLimitsFlow().filterNotNull()

    override suspend fun generateImage(
        imageUri: Uri,
        imageSize: Size,
        style: ImageStyle,
        maxInstructedEdits: Int,
        timeoutInSeconds: Int,
    ): GenerationResult = withTimeoutOrNull(timeoutInSeconds.seconds) {
        service.generateFromUri(
            uri = imageUri,
            size = imageSize,
            style = style,
            styleInstructions = null,
            resizeMode = RESIZE_MODE,
            outputNumber = maxInstructedEdits,
            watermarkOffset = null,
        )
    } ?: GenerationResult.GenerationError.UnknownError

    private companion object {
        const val RESIZE_MODE = "DISABLED"
    }
}
