/*
 * Converts image aspect ratios between the DtoImageRatio data type and the ImageRatio UI model by
 * copying the same five fields each way. Lists are converted only toward the UI model.
 */
package app.mapper

import app.imagegen4.DtoImageRatio
import app.generation.ui.ImageRatio

class AspectRatioMapper {
    /**
     * Private; it is reached only through mapAspectRatios.
     */
    private fun toAspectRatioModel(imageRatio: DtoImageRatio) = ImageRatio(
            name = imageRatio.name,
            proportion = imageRatio.proportion,
            icon = imageRatio.icon,
            size = imageRatio.size,
            analyticsKey = imageRatio.analyticsKey
        )

    fun toDataAspectRatio(aspectRatio: ImageRatio) = DtoImageRatio(
        name = aspectRatio.name,
        proportion = aspectRatio.proportion,
        icon = aspectRatio.icon,
        size = aspectRatio.size,
        analyticsKey = aspectRatio.analyticsKey
    )

    fun mapAspectRatios(aspectRatios: List<DtoImageRatio>) =
        aspectRatios.map { toAspectRatioModel(it) }
}
