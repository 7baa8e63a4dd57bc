package resources

import com.motorola.welvozo.R

/** The photo-to-avatar card's icon. */
object VelvoNixDrawables {
    @JvmField val icon = R.drawable.photo_feature_avatar
}
