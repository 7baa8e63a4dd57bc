package provider

import image.ImageOption

/** The image choices read from resources (implemented by app.featurelist.ContextResourceProvider). */
interface OptionProvider {
    val stringArrayItems: List<String>
    val defaultItems: List<ImageOption>
}
