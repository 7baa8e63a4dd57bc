/*
 * Lists the sketch styles. getStyles returns three SketchStyle entries, each pairing a label, a
 * prompt and a thumbnail with negative-prompt and instruction strings. All of these values are
 * resource ids, not text.
 */
package datasource

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.motorola.welvozo.R

/**
 * The styles a sketch can be turned into, each a set of string resources sent with the sketch.
 */
class StylesDataSource {
    /**
     * Every field is a resource id, so a Context is needed to turn them into strings and a
     * drawable.
     */
    data class SketchStyle(
        @StringRes val label: Int,
        @StringRes val prompt: Int,
        @DrawableRes val thumbnail: Int,
        @StringRes val negativePrompt: Int,
        @StringRes val instructions: Int
    )

    /**
     * Builds a new list on each call. All three entries share the same negative prompt and
     * instructions and differ only in label, prompt and thumbnail.
     */
    fun getStyles(): List<SketchStyle> = listOf(
        SketchStyle(R.string.sti_style_realistic, R.string.sti_style_realistic_prompt, R.drawable.sti_style_realistic, R.string.sti_style_negative, R.string.sti_style_instructions),
        SketchStyle(R.string.sti_style_cartoon, R.string.sti_style_cartoon_prompt, R.drawable.sti_style_cartoon, R.string.sti_style_negative, R.string.sti_style_instructions),
        SketchStyle(R.string.sti_style_watercolor, R.string.sti_style_watercolor_prompt, R.drawable.sti_style_watercolor, R.string.sti_style_negative, R.string.sti_style_instructions)
    )
}
