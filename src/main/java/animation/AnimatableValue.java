package animation;

import java.util.List;

import keyframe.KeyframeAnimation;

/**
 * Wrapper interface around an animatable value.
 */
public interface AnimatableValue {
  /**
   * Creates an animation from the keyframes returned by {@link #getKeyframes()}.
   */
  KeyframeAnimation createAnimation();

  /**
   * Returns the raw keyframes.
   */
  List getKeyframes();

  /** Returns whether the value does not animate. */
  boolean isStatic();
}
