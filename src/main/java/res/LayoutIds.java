package res;

/** Layouts of the sketch-to-image screens (bindings in app.ui.binding). */
public final class LayoutIds {
  public static final int cardLayout = R.layout.card_layout;
  public static final int fragmentContainer = R.layout.sketch_fragment_container;
  public static final int imageTextItem = R.layout.image_text_item;
  public static final int sketchToImage = R.layout.sketch_to_image;

  private LayoutIds() {}
}
