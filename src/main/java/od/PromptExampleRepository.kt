package od

import app.talberen.model.ImageExampleGroup

/** The sticker prompt examples: the pager's groups and the candidates of the random example. */
interface PromptExampleRepository {
    fun getExamples(): List<ImageExampleGroup>

    fun getExampleCandidates(): List<ImageExampleGroup>
}
