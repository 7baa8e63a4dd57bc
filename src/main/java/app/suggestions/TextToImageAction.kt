/*
 * Builds the launchpad entry for text-to-image. createAction asks the repository whether the
 * feature is enabled, then wraps that flag in a LaunchpadFeature. The other fields are fixed ids,
 * string and icon resources, this app's package name, an intent action and a route to the magic
 * canvas navigation graph.
 */
package app.suggestions

import android.content.Context
import feature.launchpad.FeatureRoute
import feature.launchpad.LaunchpadFeature
import provider.AppInitializer2
import repository.GenerationRepository as FeatureRepository
import texttoimage.R

class TextToImageAction(
    private val context: Context,
    private val repository: FeatureRepository
) : AppInitializer2 {

    override suspend fun createAction(): LaunchpadFeature? {
        val pkgInstalled = repository.isEnabled()

        // Never returns null despite the nullable return type, even when the repository reports
        // false; the enabled flag is passed through as the first constructor argument.
        return LaunchpadFeature(
            pkgInstalled,
            "TEXT_TO_IMAGE",
            "tti",
            R.string.feature_title,
            1,
            R.drawable.feature_icon,
            null,
            context.packageName,
            "com.motorola.welvozo.ACTION_MAGIC_CANVAS",
            1,
            R.drawable.feature_icon,
            null,
            FeatureRoute.NavigateToFragment(
                navId = navigation.R.navigation.lp_magic_canvas_graph,
                deeplinkUrl = "launch-pad://com.motorola.welvozo/$DEST_MAGIC_CANVAS"
            )
        )
    }

    companion object {
        private const val DEST_MAGIC_CANVAS = "magic_canvas"
    }
}
