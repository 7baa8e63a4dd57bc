package app.usecase

import app.imagegen4.PromptExample
import q6.PromptExampleRepository
import kotlin.random.Random

/**
 * Carga un prompt de ejemplo de forma pseudoaleatoria.
 */
class RandomPromptExample(private val promptExampleRepository: PromptExampleRepository) {

    /**
     * Elige de forma aleatoria un prompt de ejemplo.
     *
     * @return Prompt de ejemplo.
     */
    fun pickRandomExample(): PromptExample =
        promptExampleRepository.getPromptExamples().run { get(Random.nextInt(size)) }
}
