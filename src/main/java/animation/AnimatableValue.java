package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Wrapper interface around an animatable value.
 */
public interface AnimatableValue {
  /**
   * Creates an animation from the keyframes returned by {@link #getKeyframes()}: a
   * {@link BaseKeyframeAnimation}, or for masks Lottie's MaskKeyframeAnimation, which is not one.
   */
  Object createAnimation();

  /**
   * Returns the raw keyframes.
   */
  List getKeyframes();

  /** Returns whether the value does not animate. */
  boolean isStatic();
}
