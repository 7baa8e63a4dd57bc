/*
 * Holds up to nine animatable transform properties, any of which may be null, and adapts them to
 * Lottie when createAnimator is called. Each non-null value's keyframes are rewrapped in the
 * matching Lottie model type, and the resulting Lottie transform feeds a
 * TransformKeyframeAnimation; null properties stay null there. The shape is stored and returned by
 * its getter but never passed to the animator.
 */
package animation;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;
import java.util.List;

/** Holds the animatable values of a transform. */
public class AnimatableTransform implements ContentModel {

  private final AnimatableShapeValue shape;
  private final AnimatableValue position;
  private final AnimatableIntegerValue opacity;
  private final AnimatableGradientColorValue rotation;
  private final AnimatableAnchorPointValue anchorPoint;
  private final AnimatableGradientColorValue scale;
  private final AnimatableGradientColorValue skew;
  private final AnimatableGradientColorValue skewAngle;
  private final AnimatableGradientColorValue startOpacity;

  /**
   * Every property is null, so createAnimator then hands Lottie a transform holding only nulls.
   */
  public AnimatableTransform() {
    this(null, null, null, null, null, null, null, null, null);
  }

  /**
   * Stores the references as given, with no copying or null checks; any argument may be null.
   */
  public AnimatableTransform(AnimatableShapeValue shape, AnimatableValue position, AnimatableIntegerValue opacity,
                      AnimatableGradientColorValue rotation, AnimatableAnchorPointValue anchorPoint,
                      AnimatableGradientColorValue scale, AnimatableGradientColorValue skew,
                      AnimatableGradientColorValue skewAngle, AnimatableGradientColorValue startOpacity) {
    this.shape = shape;
    this.position = position;
    this.opacity = opacity;
    this.rotation = rotation;
    this.anchorPoint = anchorPoint;
    this.scale = scale;
    this.skew = skew;
    this.skewAngle = skewAngle;
    this.startOpacity = startOpacity;
  }

  /**
   * Builds a new animator on every call; each argument is either null or a fresh Lottie wrapper
   * around this object's keyframe lists.
   */
  public TransformKeyframeAnimation createAnimator() {
    // Lottie's animator reads Lottie's own transform: it gets one holding these values' keyframes.
    return new TransformKeyframeAnimation(new com.airbnb.lottie.model.animatable.AnimatableTransform(
        anchorPoint == null ? null : new AnimatablePathValue(anchorPoint.getKeyframes()),
        position == null ? null : new com.airbnb.lottie.model.animatable.AnimatableValue<PointF, PointF>() {
          // Position is known only as this package's AnimatableValue, so an anonymous Lottie value
          // delegates all three calls to it instead of rewrapping its keyframes.
          @Override public List getKeyframes() { return position.getKeyframes(); }
          @Override public boolean isStatic() { return position.isStatic(); }
          // The cast requires position to create a BaseKeyframeAnimation; a mask value, whose
          // animation is not one, would throw ClassCastException.
          @Override public BaseKeyframeAnimation createAnimation() { return (BaseKeyframeAnimation) position.createAnimation(); }
        },
        scale == null ? null : new com.airbnb.lottie.model.animatable.AnimatableScaleValue(scale.getKeyframes()),
        floatValue(rotation),
        opacity == null ? null : new com.airbnb.lottie.model.animatable.AnimatableIntegerValue(opacity.getKeyframes()),
        floatValue(startOpacity), null, floatValue(skew), floatValue(skewAngle)));
  }

  /**
   * Shared null-safe conversion for rotation, start opacity, skew and skew angle: null stays null,
   * otherwise the keyframes become a Lottie float value.
   */
  private static AnimatableFloatValue floatValue(AnimatableGradientColorValue value) {
    return value == null ? null : new AnimatableFloatValue(value.getKeyframes());
  }

  public AnimatableShapeValue getShape() {
    return shape;
  }

  public AnimatableGradientColorValue getSkew() {
    return skew;
  }

  public AnimatableAnchorPointValue getAnchorPoint() {
    return anchorPoint;
  }

  public AnimatableValue getPosition() {
    return position;
  }

  public AnimatableGradientColorValue getRotation() {
    return rotation;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  public AnimatableGradientColorValue getSkewAngle() {
    return skewAngle;
  }

  public AnimatableGradientColorValue getStartOpacity() {
    return startOpacity;
  }

  public AnimatableGradientColorValue getScale() {
    return scale;
  }

    @Override
    public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        return null;
    }
}
