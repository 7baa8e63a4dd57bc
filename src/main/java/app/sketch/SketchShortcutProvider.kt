package app.sketch

import android.content.Context
import data.repository.ContextProvider
import feature.launchpad.FeatureRoute
import feature.launchpad.LaunchpadFeature
import feature.provider.AppInitializer2

class SketchShortcutProvider(
    private val context: Context,
    private val repository: ContextProvider
) : AppInitializer2 {

    /**
     * Arguments are positional, so their order must match the LaunchpadFeature constructor. The
     * enabled flag is read from the repository on every call. The same action string is used for
     * the route.
     */
    override suspend fun getFeature(): LaunchpadFeature {
        return LaunchpadFeature(
            repository.isEnabled(),
            "SKETCH_TO_IMAGE",
            "ski",
            R.drawable.popup_sketch,
            3,
            R.string.skc_pop,
            null,
            context.packageName,
            "com.motorola.welvozo.ACTION_SKETCH_WITH_AI",
            4,
            R.string.skc_pop,
            null,
            FeatureRoute.LaunchActivity("com.motorola.welvozo.ACTION_SKETCH_WITH_AI")
        )
    }
}
