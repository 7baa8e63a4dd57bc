/*
 * Holds color keyframes and builds a new Lottie ColorKeyframeAnimation over the same list on each
 * createAnimation call; keyframe access and the static check come from BaseAnimatableValue.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Implementation of {@link AnimatableValue} for a color value.
 *
 */
public class AnimatableColorValue extends BaseAnimatableValue {
  public AnimatableColorValue(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new ColorKeyframeAnimation(keyframes);
  }
}
