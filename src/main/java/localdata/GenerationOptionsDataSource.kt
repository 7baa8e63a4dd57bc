/*
 * Supplies the style and aspect-ratio choices for text to image. The interface returns plain
 * lists, and the bundled implementation builds fixed style entries and works out each ratio's
 * pixel size from a region check.
 */
package localdata

import android.util.Size
import app.data.ImageGenerationStyle
import app.data.ImageRatio
import com.motorola.welvozo.R
import devicecheck.RegionCheck

/** The picture styles and aspect ratios text to image offers. */
interface GenerationOptionsDataSource {
    /**
     * Each call on the bundled implementation builds a new list.
     */
    fun getStyles(): List<ImageGenerationStyle>

    fun getRatios(): List<ImageRatio>
}

/** The styles and ratios bundled with the app; sizes follow the region's image sizes. */
class BundledGenerationOptionsDataSource : GenerationOptionsDataSource {

    /**
     * Each style pairs a key string with resource ids which, by their names, are its label,
     * thumbnail, instructions, negative prompt and description.
     */
    override fun getStyles(): List<ImageGenerationStyle> = listOf(
        ImageGenerationStyle("photo", R.string.tti_style_photo, R.drawable.tti_style_photo,
            R.string.tti_style_photo_instructions, R.string.tti_style_photo_negative, R.string.tti_style_photo_description),
        ImageGenerationStyle("watercolor", R.string.tti_style_watercolor, R.drawable.tti_style_watercolor,
            R.string.tti_style_watercolor_instructions, R.string.tti_style_watercolor_negative, R.string.tti_style_watercolor_description),
        ImageGenerationStyle("anime", R.string.tti_style_anime, R.drawable.tti_style_anime,
            R.string.tti_style_anime_instructions, R.string.tti_style_anime_negative, R.string.tti_style_anime_description),
    )

    override fun getRatios(): List<ImageRatio> {
        // Short side in pixels: 1024 when RegionCheck.isSupported() is true, otherwise 1536.
        val side = if (RegionCheck.isSupported()) 1024 else 1536
        // Integer math truncates: 1024 * 16 / 9 = 16384 / 9 = 1820, and 1536 * 16 / 9 = 24576 / 9
        // = 2730.
        val long = side * 16 / 9
        // Portrait is side by long and landscape swaps the two, so both use the same pair of
        // numbers.
        return listOf(
            ImageRatio(R.string.tti_ratio_square, R.string.tti_ratio_square_proportion, R.drawable.tti_ratio_square, Size(side, side), "square"),
            ImageRatio(R.string.tti_ratio_portrait, R.string.tti_ratio_portrait_proportion, R.drawable.tti_ratio_portrait, Size(side, long), "portrait"),
            ImageRatio(R.string.tti_ratio_landscape, R.string.tti_ratio_landscape_proportion, R.drawable.tti_ratio_landscape, Size(long, side), "landscape"),
        )
    }
}
