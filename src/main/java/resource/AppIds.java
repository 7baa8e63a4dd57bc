package resource;

import com.motorola.welvozo.R;

/** Destination and host ids of the LaunchPad graph (res/navigation/launchpad_graph.xml). */
public final class AppIds {
    private AppIds() {}

    public static final int onboardingFragment = R.id.launchPadOnboarding;
    public static final int accountSetupFragment = R.id.launchPadSignIn;
    public static final int homeFragment = R.id.launchPadDashboard;
    public static final int navHostFragment = R.id.card_fragment_container;
}
