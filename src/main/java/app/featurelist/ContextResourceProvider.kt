/*
 * Supplies option data from Android resources: a string array read through the given Context and
 * one default image option, each built once on first access.
 */
package app.featurelist

import android.content.Context
import image.ImageOption
import imagegen.R
import provider.OptionProvider

internal class ContextResourceProvider(
    private val context: Context
) : OptionProvider {

    override val stringArrayItems: List<String> by lazy {
        context.resources.getStringArray(R.array.image_items).toList()
    }

    override val defaultItems: List<ImageOption> by lazy {
        listOf(ImageOption(R.string.default_option_title, R.drawable.default_option))
    }
}
