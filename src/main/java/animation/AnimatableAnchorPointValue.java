package animation;

import java.util.List;

import keyframe.AnchorPointKeyframeAnimation;
import keyframe.KeyframeAnimation;

/**
 * Animatable anchor point value; animations are built from its keyframe list.
 */
public class AnimatableAnchorPointValue extends BaseAnimatableValue {

  public AnimatableAnchorPointValue(List keyframes) {
    super(keyframes);
  }

  @Override public KeyframeAnimation createAnimation() {
    return new AnchorPointKeyframeAnimation(keyframes);
  }
}
