/*
 * Colour ids for screen themes; all but one are app colours, and transparent is the platform's.
 */
package theme;

/** Theme colours of the screens. */
public final class ColorRes {
  public static final int brush_color_two = R.color.brush_color_two;
  public static final int toolbar_title = R.color.sti_toolbar_title;
  public static final int toolbar_subtitle = R.color.sti_toolbar_subtitle;
  public static final int confirmDialogNavigationBar = R.color.confirm_dialog_navigation_bar;
  /**
   * navigationBar, systemBarBackground and background all hold avatar_navigation_bar, so editing
   * that one colour changes all three.
   */
  public static final int navigationBar = R.color.avatar_navigation_bar;
  public static final int systemBars = R.color.tts_system_bars;
  public static final int balloonBackground = R.color.tts_balloon_background;
  public static final int systemBarBackground = R.color.avatar_navigation_bar;
  public static final int background = R.color.avatar_navigation_bar;
  public static final int onboardingDialogNavigationBar = R.color.sl_onboarding_dialog_navigation_bar;
  public static final int summaryDialogBackground = R.color.sl_summary_dialog_background;

  /**
   * The platform's transparent from android.R, unlike resources.ColorRes.transparent, which points
   * at the app's sti_transparent.
   */
  public static final int transparent = android.R.color.transparent;
  public static final int dialogBackground = R.color.tti_dialog_background;

  private ColorRes() {}
}
