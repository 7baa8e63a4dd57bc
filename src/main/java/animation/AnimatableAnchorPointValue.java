/*
 * Wraps anchor-point keyframes and animates them as points through Lottie's
 * PointKeyframeAnimation; AnimatableTransform also reads these keyframes for its anchor point.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class AnimatableAnchorPointValue extends BaseAnimatableValue {

  public AnimatableAnchorPointValue(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new PointKeyframeAnimation(keyframes);
  }
}
