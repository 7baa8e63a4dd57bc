/*
 * Initializes the image generation repository by delegating to it, then writes a debug log entry
 * only when AppLogger logging is enabled.
 */
package app.imageinit

import android.util.Log
import ai.operation.AppLogger
import app.imagegen2.ImageGenerationRepository
import i4.FeatureInitializer as Initializer2

internal class ImageModelInitializer(
    private val imageModel: ImageGenerationRepository,
) : Initializer2 {
    override suspend fun initialize() {
        imageModel.initialize()

        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "ImageModelInitializer")
        }
    }
}
