package com.motorola.welvozo.sketchtoimage

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import app.generation.GeneratedImage
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.StyleInstructions
import app.generation.UsageLimits2
import imagegeneration.ImageGenerationDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Test double of the image stack behind imagegeneration.ImageGenerationDataSource: it reads the
 * sketch the app hands over (the file its content URI names), keeps its bytes, and answers with [count] copies of
 * the decoded sketch as the generated images.
 */
class SketchGenerationTestSource(private val context: Context) : ImageGenerationDataSource {
    var receivedSketch: ByteArray? = null
    var receivedType: ImageStyle? = null
    val limits = MutableStateFlow<UsageLimits2?>(null)

    override fun reset() = Unit
    override fun cancel() = Unit
    override fun isImageGenerationSupported() = true
    override fun usageLimitsFlow(): Flow<UsageLimits2?> = limits

    override suspend fun generateImage(
        imagePath: String,
        previewSize: Size,
        generationType: ImageStyle,
        style: StyleInstructions,
        count: Int,
        seed: Int
    ): GenerationResult {
        // The file the app's FileProvider URI names (cache-path "."), read directly: closing a
        // resolver stream needs java.io opened to Robolectric, which the test JVM does not do.
        val bytes = java.io.File(context.cacheDir, Uri.parse(imagePath).lastPathSegment!!).readBytes()
        receivedSketch = bytes
        receivedType = generationType
        val images = (1..maxOf(count, 1)).map {
            GeneratedImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.size), "image/png")
        }
        return GenerationResult.GenerationSuccess(images)
    }
}
