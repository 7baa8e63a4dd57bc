/*
 * Builds the launchpad descriptor for the photo-to-avatar feature. It reads the availability flag
 * from the settings repository on each call.
 */
package app.velvonix

import android.content.Context
import entrypoints.AppInitializer
import feature.launchpad.FeatureRoute
import feature.launchpad.LaunchpadFeature
import navigation.NavGraphIds
import resources.VelvoNixDrawables
import resources.VelvoNixStrings
import app.playlist.SettingsRepository

class PhotoToAvatarEntry(
    private val context: Context,
    private val photoToAvatarRepository: SettingsRepository,
) : AppInitializer {
    private companion object {
        /**
         * Passed as the title card text limit argument; LaunchpadFeature decides how the value is
         * applied.
         */
        private const val FEATURE_TITLE_CARD_TEXT_LIMIT = 5
    }

    /**
     * Never actually returns null despite the nullable type; a disabled feature still yields a
     * descriptor with its availability flag false.
     */
    override suspend fun getEntryPoint(): LaunchpadFeature? {
        val isFeatureAvailable = photoToAvatarRepository.isPhotoToAvatarEnabled()
        // Arguments are positional, so their order must match LaunchpadFeature's constructor; the
        // same icon drawable fills both icon slots.
        return LaunchpadFeature(
            isFeatureAvailable,
            "PHOTO_TO_AVATAR",
            "pta",
            VelvoNixStrings.title,
            FEATURE_TITLE_CARD_TEXT_LIMIT,
            VelvoNixDrawables.icon,
            null,
            context.packageName,
            "com.example.welvozo.ACTION_PHOTO_TO_AVATAR",
            3,
            VelvoNixDrawables.icon,
            null,
            FeatureRoute.NavigateToFragment(
                graphId = NavGraphIds.PHOTO_TO_AVATAR,
                deepLink = "launch-pad://welvozo.example/photo_to_avatar",
            ),
        )
    }
}
