/*
 * Models an image generation job as one of three cases: a text prompt, a source image at a URI, or
 * no request. Both real cases share size, resize mode, style, output count and watermark settings.
 */
package app.aicore.model

import android.net.Uri
import android.util.Size
import app.generation.StyleInstructions
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationType

sealed class ImageGenerationRequest {
    data class FromPrompt(
        val prompt: String,
        val size: Size,
        val resizeMode: String,
        val styleInstructions: StyleInstructions?,
        val outputNumber: Int,
        val watermarkOffset: Int?,
        val type: ImageGenerationType?,
    ) : ImageGenerationRequest()

    data class FromImage(
        val uri: Uri,
        val size: Size,
        val type: ImageGenerationType,
        val styleInstructions: StyleInstructions?,
        val resizeMode: String,
        val outputNumber: Int,
        val watermarkOffset: Int?,
    ) : ImageGenerationRequest()

    /**
     * Stands for the absence of any job and carries no fields.
     */
    data object NoneRequest : ImageGenerationRequest()
}
