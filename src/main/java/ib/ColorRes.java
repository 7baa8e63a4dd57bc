package ib;

/** Colours of full-screen dialogs. */
public final class ColorRes {
  public static final int fullscreen_background = R.color.fullscreen_background;

  private ColorRes() {}
}
