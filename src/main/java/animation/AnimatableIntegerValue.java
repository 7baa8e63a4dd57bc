package animation;

import java.util.List;

import keyframe.IntegerKeyframeAnimation;
import keyframe.KeyframeAnimation;

/**
 * Implementation of {@link AnimatableValue} for integer values.
 */
public class AnimatableIntegerValue extends BaseAnimatableValue {
  public AnimatableIntegerValue(List keyframes) {
    super(keyframes);
  }

  /**
   * Each call builds a new integer animation over the same keyframe list.
   */
  @Override public KeyframeAnimation createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
