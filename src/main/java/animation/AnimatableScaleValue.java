package animation;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.ScaleKeyframeAnimation;

/**
 * Animatable scale value; animations are built from its keyframe list.
 */
public class AnimatableScaleValue extends BaseAnimatableValue {

  public AnimatableScaleValue(List keyframes) {
    super(keyframes);
  }

  @Override public KeyframeAnimation createAnimation() {
    return new ScaleKeyframeAnimation(keyframes);
  }
}
