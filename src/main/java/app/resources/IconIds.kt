/*
 * Exposes the playlist drawable ids as @JvmField statics, so Java callers read them as plain
 * fields, with no getter or INSTANCE reference.
 */
package app.resources

import app.R

/**
 * Resource ids of the playlist screens (res/values/playlist_strings.xml, res/drawable/pl_*).
 */
object IconIds {
    @JvmField val accountIcon = R.drawable.pl_ic_account
    @JvmField val amazonMusic = R.drawable.pl_ic_amazon_music
    @JvmField val copy = R.drawable.pl_ic_copy
    @JvmField val failed = R.drawable.pl_ic_failed
    @JvmField val plus = R.drawable.pl_ic_plus
    @JvmField val remember = R.drawable.pl_ic_remember
    @JvmField val share = R.drawable.pl_ic_share
    @JvmField val spotify = R.drawable.pl_ic_spotify
}
