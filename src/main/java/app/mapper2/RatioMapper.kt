/*
 * Converts data-layer image ratios into imagegen4 ratios field by field, delegating only the size
 * to SizeMapper.toSizeModel; the output keeps input order and count.
 */
package app.mapper2

import app.data.ImageRatio

internal class RatioMapper(private val sizeMapper: SizeMapper) {

    fun mapRatios(ratios: List<ImageRatio>) =
        ratios.map(::mapRatio)

    private fun mapRatio(ratio: ImageRatio) =
        app.imagegen4.ImageRatio(
            name = ratio.name,
            proportion = ratio.proportion,
            icon = ratio.icon,
            size = sizeMapper.toSizeModel(ratio.size),
            analyticsKey = ratio.analyticsKey
        )

}
