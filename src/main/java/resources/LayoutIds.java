package resources;

/** Layouts of the text-to-sticker screens and of the LaunchPad prompt screen (the bindings in viewbinding/). */
public final class LayoutIds {
  public static final int fragmentContainer = R.layout.tts_fragment_container;
  public static final int screen = R.layout.tts_screen;
  public static final int card = R.layout.tts_card;
  public static final int imageText = R.layout.tts_image_text;
  public static final int frame = R.layout.tts_frame;
  public static final int input = R.layout.lp_input;

  private LayoutIds() {}
}
