package res;

/** Pictures of the text-to-sticker onboarding pages. */
public final class IconRes {
    private IconRes() {}

    public static final int firstPageIcon = R.drawable.sticker_onboarding_1;
    public static final int secondPageIcon = R.drawable.sticker_onboarding_2;
}
