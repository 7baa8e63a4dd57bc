/*
 * Describes one image ratio with three Int values, an android Size and an optional analytics key.
 */
package app.image

import android.util.Size

data class ImageRatio(
    val name: Int,
    val proportion: Int,
    val icon: Int,
    val size: Size,
    val analyticsKey: String?
)
