package ib;

/** Colours of full-screen dialogs and of the LaunchPad credit warning cards. */
public final class ColorRes {
  public static final int fullscreen_background = R.color.fullscreen_background;

  public static final int CREDITS_WARNING_BACKGROUND = R.color.lp_credits_warning_background;
  public static final int NO_CREDITS_BACKGROUND = R.color.lp_no_credits_background;
  public static final int NO_CREDITS_STROKE = R.color.lp_no_credits_stroke;

  private ColorRes() {}
}
