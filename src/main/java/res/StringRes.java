/*
 * Holds the string ids for the title and body of the two text-to-sticker onboarding pages, paired
 * by page number in the resource names.
 */
package res;

/** Texts of the text-to-sticker onboarding pages. */
public final class StringRes {
    private StringRes() {}

    public static final int firstPageTitle = R.string.sticker_onboarding_1_title;
    public static final int firstPageDescription = R.string.sticker_onboarding_1_body;
    public static final int secondPageTitle = R.string.sticker_onboarding_2_title;
    public static final int secondPageDescription = R.string.sticker_onboarding_2_body;
}
