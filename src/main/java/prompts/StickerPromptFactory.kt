/*
 * Builds an ImageOutputResult from a successful generation, wrapping each image URI's string form
 * in an ImageResult and keeping the prompt as description.
 */
package prompts

import app.talberen.model.GenerationResult
import app.model.ImageOutputResult
import app.model.ImageResult

class StickerPromptFactory {
    fun create(stickerResult: GenerationResult.Success, prompt : String) : ImageOutputResult {
        return ImageOutputResult(
            imageResults = stickerResult.imagesUris.map{
                ImageResult(it.toString())
            },
            description = prompt
        )
    }
}
