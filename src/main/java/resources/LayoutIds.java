package resources;

/** Layouts of the viewbinding.* bindings (text-to-sticker screens and the banner). */
public final class LayoutIds {
    private LayoutIds() {}

    public static final int card = R.layout.sticker_example_card;
    public static final int fragmentContainer = R.layout.sticker_fragment_container;
    public static final int frame = R.layout.banner_frame;
    public static final int imageText = R.layout.sticker_image_text;
    public static final int input = R.layout.sticker_input;
    public static final int screen = R.layout.sticker_screen;
}
