/*
 * Animates its keyframe list with Lottie's GradientColorKeyframeAnimation; elsewhere the same type
 * carries rotation, skew, scale and split x/y keyframes, which other classes rewrap for Lottie.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Implementation of {@link AnimatableValue} for a gradient color value.
 *
 */
public class AnimatableGradientColorValue extends BaseAnimatableValue {
  public AnimatableGradientColorValue(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new GradientColorKeyframeAnimation(keyframes);
  }
}
