/*
 * Provides a fixed catalog of image generation styles and output ratios through StyleProvider,
 * built entirely from resource IDs. Both lists are created lazily on first read and the same
 * instance is returned afterward. Each ratio carries one of three pixel sizes declared once in the
 * companion object.
 */
package app.featurelist

import android.util.Size
import app.image.ImageGenerationStyle
import app.image.ImageRatio
import imagegen.R
import provider.StyleProvider

internal class FeatureCatalog : StyleProvider {

    /**
     * Sizes shared by the ratio entries: portrait is 720 by 1280 and landscape swaps that to 1280
     * by 720, so they are 9:16 and 16:9; square is 1024 by 1024.
     */
    companion object {
        private val portrait = Size(720, 1280)
        private val landscape = Size(1280, 720)
        private val square = Size(1024, 1024)
    }

    /**
     * Ten styles, kept in the order written here. Each entry pairs a two-letter string key with
     * its title, image, description, prompt and content-description resources, whose names reuse
     * the same letters, so adding a style means adding all five resources under a new key.
     */
    override val primaryItems: List<ImageGenerationStyle> by lazy {
        listOf(
            ImageGenerationStyle(
                "ci",
                R.string.style_ci_title,
                R.drawable.style_ci,
                R.string.style_ci_description,
                R.string.style_ci_prompt,
                R.string.style_ci_content_description
            ),
            ImageGenerationStyle(
                "px",
                R.string.style_px_title,
                R.drawable.style_px,
                R.string.style_px_description,
                R.string.style_px_prompt,
                R.string.style_px_content_description
            ),
            ImageGenerationStyle(
                "ac",
                R.string.style_ac_title,
                R.drawable.style_ac,
                R.string.style_ac_description,
                R.string.style_ac_prompt,
                R.string.style_ac_content_description
            ),
            ImageGenerationStyle(
                "cp",
                R.string.style_cp_title,
                R.drawable.style_cp,
                R.string.style_cp_description,
                R.string.style_cp_prompt,
                R.string.style_cp_content_description
            ),
            ImageGenerationStyle(
                "vg",
                R.string.style_vg_title,
                R.drawable.style_vg,
                R.string.style_vg_description,
                R.string.style_vg_prompt,
                R.string.style_vg_content_description
            ),
            ImageGenerationStyle(
                "ps",
                R.string.style_ps_title,
                R.drawable.style_ps,
                R.string.style_ps_description,
                R.string.style_ps_prompt,
                R.string.style_ps_content_description
            ),
            ImageGenerationStyle(
                "cs",
                R.string.style_cs_title,
                R.drawable.style_cs,
                R.string.style_cs_description,
                R.string.style_cs_prompt,
                R.string.style_cs_content_description
            ),
            ImageGenerationStyle(
                "as",
                R.string.style_as_title,
                R.drawable.style_as,
                R.string.style_as_description,
                R.string.style_as_prompt,
                R.string.style_as_content_description
            ),
            ImageGenerationStyle(
                "bi",
                R.string.style_bi_title,
                R.drawable.style_bi,
                R.string.style_bi_description,
                R.string.style_bi_prompt,
                R.string.style_bi_content_description
            ),
            ImageGenerationStyle(
                "pm",
                R.string.style_pm_title,
                R.drawable.style_pm,
                R.string.style_pm_description,
                R.string.style_pm_prompt,
                R.string.style_pm_content_description
            )
        )
    }

    /**
     * Three ratios: square, portrait and landscape. The fifth argument is a short string for
     * square and portrait but null for landscape, so any code reading that field must accept a
     * missing value.
     */
    override val secondaryItems: List<ImageRatio> by lazy {
        listOf(
            ImageRatio(
                R.string.ratio_square_title,
                R.string.ratio_square_description,
                R.drawable.ratio_square,
                square,
                "sq"
            ),
            ImageRatio(
                R.string.ratio_portrait_title,
                R.string.ratio_portrait_description,
                R.drawable.ratio_portrait,
                portrait,
                "fs"
            ),
            ImageRatio(
                R.string.ratio_landscape_title,
                R.string.ratio_landscape_description,
                R.drawable.ratio_landscape,
                landscape,
                null
            )
        )
    }
}
