/*
 * Supplies three fixed sticker example groups, each with a category title, a picture and a sample
 * prompt.
 */
package od

import app.talberen.model.ImageExampleGroup
import com.motorola.welvozo.R

/** [PromptExampleRepository] over the app's bundled sticker examples (title, picture, prompt). */
class StickerPromptExamples : PromptExampleRepository {
    /**
     * All three groups reuse one drawable, and each call builds a new list.
     */
    override fun getExamples(): List<ImageExampleGroup> = listOf(
        ImageExampleGroup(R.string.tts_example_animals, R.drawable.tts_example, R.string.tts_example_cactus),
        ImageExampleGroup(R.string.tts_example_food, R.drawable.tts_example, R.string.tts_example_taco),
        ImageExampleGroup(R.string.tts_example_space, R.drawable.tts_example, R.string.tts_example_astronaut),
    )

    /**
     * The candidates are the same three groups, so the random example always comes from the
     * pager's list.
     */
    override fun getExampleCandidates(): List<ImageExampleGroup> = getExamples()
}
