/*
 * Turns a successful generation result into an output holding one ImageResult per returned image
 * URI, in the same order, with the prompt kept as the description.
 */
package app.mapper

import app.imagegen4.GenerationResult
import app.model.ImageOutputResult
import app.model.ImageResult

class GeneratedImageMapper {
    fun toGenerationResult(imageResult: GenerationResult.Success, prompt: String) = ImageOutputResult(
        imageResults = imageResult.images.map { ImageResult(imageUri = it) },
        description = prompt,
    )
}
