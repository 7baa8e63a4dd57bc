/*
 * Turns mask keyframes into Lottie's MaskKeyframeAnimation, narrowing createAnimation's Object
 * return type to that class.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.MaskKeyframeAnimation;

import java.util.List;

public class AnimatableMaskValue extends BaseAnimatableValue {
  public AnimatableMaskValue(List keyframes) {
    super(keyframes);
  }

  @Override public MaskKeyframeAnimation createAnimation() {
    return new MaskKeyframeAnimation(keyframes);
  }
}
