/*
 * Returns the repository's prompt example groups unchanged, with no filtering or caching.
 */
package app.prompt2

import app.talberen.model.ImageExampleGroup
import od.PromptExampleRepository

class PromptExampleLoader(private val promptExampleRepository: PromptExampleRepository) {

    fun loadExamples(): List<ImageExampleGroup> {
        return promptExampleRepository.getExamples()
    }
}
