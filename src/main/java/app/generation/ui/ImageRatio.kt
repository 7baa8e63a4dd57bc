/*
 * Pairs an ImageSize with display values, an optional analytics key and a selected flag, and is
 * Serializable so it can be passed as one value.
 */
package app.generation.ui

import androidx.annotation.DrawableRes
import app.imagegen4.ImageSize
import java.io.Serializable

data class ImageRatio(
    val name: Int,
    val proportion: Int,
    @DrawableRes val icon: Int,
    val size: ImageSize,
    val analyticsKey: String?,
    val selected: Boolean = false
) : Serializable {
    override fun toString(): String {
        return "ImageRatio(name=$name, proportion=$proportion, icon=$icon, size=${size}, analyticsKey=${analyticsKey}, isSelected=${selected})"
    }
}
