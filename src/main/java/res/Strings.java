package res;

/** Texts of the sketch screen. */
public final class Strings {
  public static final int color_picker_title = R.string.color_picker_title;
  public static final int color_picker_positive = R.string.color_picker_positive;
  public static final int color_picker_negative = R.string.color_picker_negative;
  public static final int no_style_selected = R.string.no_style_selected;

  private Strings() {}
}
