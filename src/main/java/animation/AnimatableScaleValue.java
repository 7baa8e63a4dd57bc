/*
 * Builds a Lottie ScaleKeyframeAnimation over its keyframes; the list reaches BaseAnimatableValue
 * by reference, without copying.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;

public class AnimatableScaleValue extends BaseAnimatableValue {

  public AnimatableScaleValue(List keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new ScaleKeyframeAnimation(keyframes);
  }
}
