package app.resources

import app.R

/**
 * Plural resource ids of the playlist screens (res/values/playlist_strings.xml).
 */
object PluralRes {
    @JvmField val missingTracks = R.plurals.pl_missing_tracks
}
