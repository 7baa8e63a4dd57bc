/*
 * Animates integer keyframes through a fresh Lottie IntegerKeyframeAnimation on each
 * createAnimation call; AnimatableTransform passes these keyframes to Lottie's integer value for
 * opacity.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Implementation of {@link AnimatableValue} for integer values.
 */
public class AnimatableIntegerValue extends BaseAnimatableValue {
  public AnimatableIntegerValue(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
