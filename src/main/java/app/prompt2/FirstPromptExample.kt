package app.prompt2

import app.talberen.model.ImageExampleGroup
import od.PromptExampleRepository

class FirstPromptExample(
    private val promptExampleRepository: PromptExampleRepository
) {
    // Picks one example at random from the repository's candidates.
    fun loadFirstExample(): ImageExampleGroup {
        // random() throws NoSuchElementException if there are no candidates.
        return promptExampleRepository.getExampleCandidates().random()
    }
}
