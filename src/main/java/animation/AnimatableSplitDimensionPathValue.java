/*
 * Combines separate x and y keyframe sources into one Lottie SplitDimensionPathKeyframeAnimation,
 * rewrapping each side's keyframes as a Lottie float value so the two animate independently. It
 * exposes no single keyframe list and counts as static only when both sides are.
 */
package animation;

import java.util.List;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

/**
 * Implementation of {@link AnimatableValue} for a path that is animating in two
 * dimensions that are separate from each other.
 */
public class AnimatableSplitDimensionPathValue implements AnimatableValue {
  private final AnimatableGradientColorValue x;
  private final AnimatableGradientColorValue y;

  public AnimatableSplitDimensionPathValue(
      AnimatableGradientColorValue x, AnimatableGradientColorValue y) {
    this.x = x;
    this.y = y;
  }

  @Override public BaseKeyframeAnimation createAnimation() {
    return new SplitDimensionPathKeyframeAnimation(
        new AnimatableFloatValue(x.getKeyframes()).createAnimation(),
        new AnimatableFloatValue(y.getKeyframes()).createAnimation());
  }

  /**
   * Callers must go through createAnimation or isStatic; asking for a combined list always throws.
   */
  @Override public List getKeyframes() {
    throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
  }

  @Override public boolean isStatic() {
    return x.isStatic() && y.isStatic();
  }
}
