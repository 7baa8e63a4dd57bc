package res;

/** String ids of the About, privacy and AI-terms screens. */
public final class Strings {
    private Strings() {}

    public static final int aboutTitle = R.string.about_title;
    public static final int versionLabel = R.string.about_version_label;
    public static final int privacyTitle = R.string.privacy_title;
    public static final int aiTermsTitle = R.string.ai_terms_title;
}
