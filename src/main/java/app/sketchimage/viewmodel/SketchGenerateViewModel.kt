/*
 * Exposes one suspending call that forwards generation to the repository and returns its result.
 */
package app.sketchimage.viewmodel

import androidx.lifecycle.ViewModel
import repository.ContextProvider

class SketchGenerateViewModel(
    private val sketchToImageRepository: ContextProvider
) : ViewModel() {
    suspend fun generate() = sketchToImageRepository.generate()
}
