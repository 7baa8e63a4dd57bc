package resources;

/** Colours used as window backgrounds. */
public final class ColorRes {
  public static final int transparent = R.color.sti_transparent;

  private ColorRes() {}
}
