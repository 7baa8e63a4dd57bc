package app.imagegen4

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * name and proportion are string resource IDs; analyticsKey may be null.
 */
data class ImageRatio(
  @StringRes val name: Int,
  @StringRes val proportion: Int,
  @DrawableRes val icon: Int,
  val size: ImageSize,
  val analyticsKey: String?,
)

/** The name the aspect-ratio mapper uses for [ImageRatio]. */
typealias DtoImageRatio = ImageRatio
