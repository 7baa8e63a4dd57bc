/*
 * Animates text-document keyframes through Lottie's TextKeyframeAnimation and declares that
 * narrower type as createAnimation's return; everything else is inherited from
 * BaseAnimatableValue.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

/**
 * Implementation of {@link AnimatableValue} for text documents.
 */
public class AnimatableTextValue extends BaseAnimatableValue {

  public AnimatableTextValue(List keyframes) {
    super(keyframes);
  }

  @Override public TextKeyframeAnimation createAnimation() {
    return new TextKeyframeAnimation(keyframes);
  }
}
