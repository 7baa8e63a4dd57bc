package resources;

/** View ids of the viewbinding.* bindings. */
public final class TextToStickerNavigationIds {
    private TextToStickerNavigationIds() {}

    public static final int cardButton = R.id.cardButton;
    public static final int cardIcon = R.id.cardIcon;
    public static final int cardSubtitle = R.id.cardSubtitle;
    public static final int cardTitle = R.id.cardTitle;
    public static final int frameImage = R.id.frameImage;
    public static final int frameTitle = R.id.frameTitle;
    public static final int frameSubtitle = R.id.frameSubtitle;
    public static final int frameButton = R.id.frameButton;
    public static final int imageTextImage = R.id.imageTextImage;
    public static final int imageTextSubtitle = R.id.imageTextSubtitle;
    public static final int imageTextTitle = R.id.imageTextTitle;
    public static final int inputButton = R.id.inputButton;
    public static final int inputText = R.id.inputText;
    public static final int lowCreditsWarning = R.id.lowCreditsWarning;
    public static final int noCreditsWarning = R.id.noCreditsWarning;
    public static final int screenImage = R.id.screenImage;
    public static final int screenButton = R.id.screenButton;
    public static final int screenDivider = R.id.screenDivider;
    public static final int screenContainer1 = R.id.screenContainer1;
    public static final int screenTitle = R.id.screenTitle;
    public static final int screenContainer2 = R.id.screenContainer2;
    public static final int screenContainer3 = R.id.screenContainer3;
    public static final int screenInputText = R.id.screenInputText;
    public static final int screenScrollView1 = R.id.screenScrollView1;
    public static final int screenScrollView2 = R.id.screenScrollView2;
    public static final int screenImage2 = R.id.screenImage2;
    public static final int screenTabLayout = R.id.screenTabLayout;
    public static final int screenToolbar = R.id.screenToolbar;
    public static final int screenPager = R.id.screenPager;
}
