package resources

import com.motorola.welvozo.R

/** The photo-to-avatar card's texts. */
object VelvoNixStrings {
    @JvmField val title = R.string.avatar_picker_title
}
