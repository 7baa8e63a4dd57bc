package app.data

import android.util.Size
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An aspect ratio as the app stores it, with the pixel size it generates. */
data class ImageRatio(
    @StringRes val name: Int,
    @StringRes val proportion: Int,
    @DrawableRes val icon: Int,
    val size: Size,
    val analyticsKey: String?,
)
