package animation;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.PointKeyframeAnimation;

/**
 * Implementation of {@link AnimatableValue} for point values.
 */
public class AnimatablePointValue extends BaseAnimatableValue {
  public AnimatablePointValue(List keyframes) {
    super(keyframes);
  }

  /**
   * Each call builds a new point animation over the same keyframe list.
   */
  @Override public KeyframeAnimation createAnimation() {
    return new PointKeyframeAnimation(keyframes);
  }
}
