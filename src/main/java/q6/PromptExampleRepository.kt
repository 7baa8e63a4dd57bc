package q6

import app.imagegen4.PromptExample

/** Sample prompts for text to image's hints and example dialog. */
interface PromptExampleRepository {
    fun getPromptExamples(): List<PromptExample>

    fun getPromptTexts(): List<String>
}
