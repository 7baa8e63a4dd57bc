/*
 * Exposes the repository's text-to-image generation as a suspend call, returning its result
 * unchanged.
 */
package app.texttoimage

import androidx.lifecycle.ViewModel
import repository.GenerationRepository

class TextToImageViewModel2(
    private val textToImageRepository: GenerationRepository
) : ViewModel() {
    suspend fun loadTextToImage() =
        textToImageRepository.generateTextToImage()
}
