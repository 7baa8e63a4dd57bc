/*
 * Groups two color values with two gradient-color values in public final fields, set once by the
 * constructor with no null checks or copying; it has no behavior of its own.
 */
package animation;

/**
 * Holds two {@link AnimatableColorValue}s and two {@link AnimatableGradientColorValue}s.
 */
public class PointKeyframePair {
  public final AnimatableColorValue start;
  public final AnimatableColorValue end;
  public final AnimatableGradientColorValue startInterpolator;
  public final AnimatableGradientColorValue endInterpolator;
  public PointKeyframePair(AnimatableColorValue start, AnimatableColorValue end,
                                  AnimatableGradientColorValue startInterpolator,
                                  AnimatableGradientColorValue endInterpolator) {
    this.start = start;
    this.end = end;
    this.startInterpolator = startInterpolator;
    this.endInterpolator = endInterpolator;
  }

}
