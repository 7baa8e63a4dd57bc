/*
 * Keeps shape keyframes itself instead of extending BaseAnimatableValue, and lets the first
 * keyframe choose the animation: a static one gives a point animation, any other a path animation.
 * Here an empty list counts as not static, unlike the base class.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

/**
 * Implementation of {@link AnimatableValue} for shape values.
 */
public class AnimatableShapeValue implements AnimatableValue {
  private final List keyframes;

  public AnimatableShapeValue(List keyframes) {
    this.keyframes = keyframes;
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    // Only the first keyframe decides; an empty list makes get(0) throw IndexOutOfBoundsException.
    if (((Keyframe) keyframes.get(0)).isStatic()) {
      return new PointKeyframeAnimation(keyframes);
    }
    return new PathKeyframeAnimation(keyframes);
  }

  @Override public List getKeyframes() {
    return keyframes;
  }

  @Override public boolean isStatic() {
    return keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStatic();
  }
}
