package res;

/** Drawable ids of the About, privacy and AI-terms screens. */
public final class Drawables {
    private Drawables() {}

    public static final int navigationIconRtl = R.drawable.navigation_back_rtl;
}
