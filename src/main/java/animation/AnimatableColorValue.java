package animation;

import java.util.List;

import keyframe.ColorKeyframeAnimation;
import keyframe.KeyframeAnimation;

/**
 * Implementation of {@link AnimatableValue} for a color value.
 *
 */
public class AnimatableColorValue extends BaseAnimatableValue {
  public AnimatableColorValue(List keyframes) {
    super(keyframes);
  }

  /**
   * Each call builds a new color animation over the same keyframe list.
   */
  @Override public KeyframeAnimation createAnimation() {
    return new ColorKeyframeAnimation(keyframes);
  }
}
