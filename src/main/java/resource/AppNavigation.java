/*
 * Exposes the launchpad navigation graph's resource id through a constants class that cannot be
 * instantiated.
 */
package resource;

import com.motorola.welvozo.R;

/** The LaunchPad's navigation graph. */
public final class AppNavigation {
    private AppNavigation() {}

    public static final int launchpadNavigationGraph = R.navigation.launchpad_graph;
}
