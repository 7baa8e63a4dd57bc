/*
 * Drawable ids of the playlist screens, kept as @JvmField properties of an object so Java callers
 * read them as plain static int fields, with no getter and no INSTANCE.
 */
package resources

/**
 * Resource ids of the playlist screens (res/values/playlist_strings.xml, res/drawable/pl_*).
 */
object IconIds {
    @JvmField val ACCOUNT = R.drawable.pl_ic_account
    /**
     * The mic icon comes as a pair, active and inactive, and callers pick one of the two.
     */
    @JvmField val MIC_ACTIVE = R.drawable.pl_ic_mic_active
    @JvmField val MIC_INACTIVE = R.drawable.pl_ic_mic_inactive
    @JvmField val SEND_INPUT = R.drawable.pl_ic_send
    @JvmField val actionIcon = R.drawable.pl_ic_action
    @JvmField val amazonMusic = R.drawable.pl_ic_amazon_music
    @JvmField val editIcon = R.drawable.pl_ic_edit
    @JvmField val roundedIcon = R.drawable.pl_ic_rounded
    @JvmField val selectedRoundedIcon = R.drawable.pl_ic_rounded_selected
    @JvmField val settingsIcon = R.drawable.pl_ic_settings
    @JvmField val spotify = R.drawable.pl_ic_spotify
}
