package provider

import app.image.ImageGenerationStyle
import app.image.ImageRatio

/** The picture styles and aspect ratios on offer (implemented by app.featurelist.FeatureCatalog). */
interface StyleProvider {
    val primaryItems: List<ImageGenerationStyle>
    val secondaryItems: List<ImageRatio>
}
