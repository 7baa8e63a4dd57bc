package feature.resources

import com.motorola.welvozo.R

/** The style-sync card's icon. */
object IconRes {
    val STYLE_SYNC_ICON = R.drawable.photo_feature_style_sync
}
