package theme;

/** Theme colours of the screens. */
public final class ColorRes {
  public static final int brush_color_two = R.color.brush_color_two;
  public static final int toolbar_title = R.color.sti_toolbar_title;
  public static final int toolbar_subtitle = R.color.sti_toolbar_subtitle;

  private ColorRes() {}
}
