package theme;

/** Colours of the describe screen's tips. */
public final class ThemeColors {
    public static final int balloonBackground = com.motorola.welvozo.R.color.tti_balloon_background;

    private ThemeColors() {}
}
