/*
 * Builds the launchpad entry for the sketch feature. On initialize it asks the repository whether
 * the feature is enabled, then returns a LaunchpadFeature with fixed keys, a string and a drawable
 * resource, this app's package name, and a route that launches an activity through the same action
 * string.
 */
package app.sketch

import android.content.Context
import repository.ContextProvider
import feature.launchpad.FeatureRoute
import feature.launchpad.LaunchpadFeature
import provider.AppInitializer2

class SketchShortcutProvider(
    private val context: Context,
    private val repository: ContextProvider
) : AppInitializer2 {

    override suspend fun initialize(): LaunchpadFeature {
        return LaunchpadFeature(
            repository.isEnabled(),
            "SKETCH_TO_IMAGE",
            "ski",
            R.string.skc_pop,
            3,
            R.drawable.popup_sketch,
            null,
            context.packageName,
            "com.motorola.welvozo.ACTION_SKETCH_WITH_AI",
            4,
            R.drawable.popup_sketch,
            null,
            FeatureRoute.LaunchActivity("com.motorola.welvozo.ACTION_SKETCH_WITH_AI")
        )
    }
}
