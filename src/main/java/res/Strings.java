/*
 * Collects string resource ids as constants so screens can refer to them through one class. The
 * four camelCase fields and the four snake_case fields copy their R.string ids unchanged, and the
 * private constructor blocks instantiation.
 */
package res;

/** String ids of the About, privacy and AI-terms screens and the sketch screen. */
public final class Strings {
    private Strings() {}

    public static final int aboutTitle = R.string.about_title;
    public static final int versionLabel = R.string.about_version_label;
    public static final int privacyTitle = R.string.privacy_title;
    public static final int aiTermsTitle = R.string.ai_terms_title;
    public static final int color_picker_title = R.string.color_picker_title;
    public static final int color_picker_positive = R.string.color_picker_positive;
    public static final int color_picker_negative = R.string.color_picker_negative;
    public static final int no_style_selected = R.string.no_style_selected;
}
