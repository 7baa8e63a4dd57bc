/*
 * Holds the colour resource ids of the sketch canvas, the default pen and the system bars as
 * constants, and the class cannot be instantiated.
 */
package res;

/** Colours of the sketch canvas. */
public final class ColorRes {
  public static final int canvasBackground = R.color.sti_canvas_background;
  public static final int penDefault = R.color.sti_pen_default;

  private ColorRes() {}
  public static final int systemBarColor = R.color.system_bars;
}
