package res;

/** Brush colours of the sketch pen (brush_color_two is in theme.ColorRes). */
public final class Colors {
  public static final int brush_color_one = R.color.brush_color_one;
  public static final int brush_color_three = R.color.brush_color_three;
  public static final int brush_color_four = R.color.brush_color_four;
  public static final int brush_color_six = R.color.brush_color_six;
  public static final int brush_color_seven = R.color.brush_color_seven;

  private Colors() {}
}
