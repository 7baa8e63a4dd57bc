/*
 * Publishes a style-sync entry to the launchpad. The suspend call syncStyle asks the repository
 * whether the feature is enabled. It then packs that flag, fixed ids, title and icon resources,
 * the app's package name and an action string into a LaunchpadFeature.
 */
package app.fenratra

import android.content.Context
import feature.launchpad.FeatureRoute
import feature.launchpad.LaunchpadFeature
import feature.provider.AppInitializer
import feature.resources.IconRes
import feature.resources.TitleRes
import app.imagegen.domain.PribeTorRepository
import pribetor.resources.PribeTorIds

class PribeTorAction(
    private val context: Context,
    private val repository: PribeTorRepository
) : AppInitializer {

    /**
     * The arguments are positional, so their order must match the LaunchpadFeature constructor;
     * the route opens the PribeTorIds graph through a launch-pad deep link.
     */
    override suspend fun syncStyle(): LaunchpadFeature {
        return LaunchpadFeature(
            repository.isEnabled(),
            "STYLE_SYNC",
            "syc",
            TitleRes.STYLE_SYNC_TITLE,
            4,
            IconRes.STYLE_SYNC_ICON,
            null,
            context.packageName,
            "com.example.studio.ACTION_STYLE_SYNC",
            5,
            IconRes.STYLE_SYNC_ICON,
            null,
            FeatureRoute.NavigateToFragment(
                PribeTorIds.GRAPH_ID,
                "launch-pad://studio.example/style_sync"
            )
        )
    }

    private companion object
}
