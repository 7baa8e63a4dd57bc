package app.usecase

import q6.PromptExampleRepository

/**
 * Carga un prompt (texto) de forma pseudoaleatoria.
 */
class RandomPromptText(private val promptExampleRepository: PromptExampleRepository) {

    /**
     * Elige de forma aleatoria un texto de ejemplo.
     *
     * @return Texto de prompt de ejemplo.
     */
    fun pickRandomText(): String =
        promptExampleRepository.getPromptTexts().random()
}
