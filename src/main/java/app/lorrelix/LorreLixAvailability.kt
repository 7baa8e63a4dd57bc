/*
 * Builds the launchpad entry for the playlist feature when initialization runs. Its enabled flag
 * is read from the repository on each call.
 */
package app.lorrelix

import android.content.Context
import provider.AppInitializer2
import feature.launchpad.LaunchpadFeature
import playlist.repository.MagicPlaylistRepository as LorreLixRepository
import lorrelix.resources.R

class LorreLixAvailability(private val context: Context, private val lorreLixRepository: LorreLixRepository) : AppInitializer2 {
    override suspend fun initialize(): LaunchpadFeature {
        val enabled = lorreLixRepository.isEnabled()
        // Apart from the enabled flag and the app's own package name, every argument is a fixed
        // resource, identifier or literal.
        return LaunchpadFeature(
            enabled,
            "MAGIC_PLAYLIST",
            null,
            R.string.magic_playlist_title,
            6,
            R.drawable.magic_playlist_icon,
            R.drawable.magic_playlist_preview,
            context.packageName,
            "com.example.welvozo.ACTION_MAGIC_PLAYLIST",
            6,
            null,
            null,
            null
        )
    }
}
