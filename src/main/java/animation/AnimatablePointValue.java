/*
 * Animates point keyframes with a new Lottie PointKeyframeAnimation on each createAnimation call;
 * keyframe access and the static check are inherited from BaseAnimatableValue.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;

/**
 * Implementation of {@link AnimatableValue} for point values.
 */
public class AnimatablePointValue extends BaseAnimatableValue {
  public AnimatablePointValue(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new PointKeyframeAnimation(keyframes);
  }
}
