package animation;

import content.Content;
import keyframe.TransformKeyframeAnimation;
import layer.Layer;
import model.ContentModel;

/** Holds the animatable values of a transform. */
public class AnimatableTransform implements ContentModel {

  private final AnimatableShapeValue shape;
  /**
   * Position is held as the general interface, so any animatable value type can supply it.
   */
  private final AnimatableValue position;
  private final AnimatableIntegerValue opacity;
  private final AnimatableGradientColorValue rotation;
  private final AnimatableAnchorPointValue anchorPoint;
  private final AnimatableGradientColorValue scale;
  private final AnimatableGradientColorValue skew;
  private final AnimatableGradientColorValue skewAngle;
  private final AnimatableGradientColorValue startOpacity;

  /**
   * Every part is null here, so each getter's caller must handle null.
   */
  public AnimatableTransform() {
    this(null, null, null, null, null, null, null, null, null);
  }

  /**
   * Every part may be null; the references are stored as given.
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
   * Each call returns a new animator built from this transform.
   */
  public TransformKeyframeAnimation createAnimator() {
    return new TransformKeyframeAnimation(this);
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
    public Content toContent(com.airbnb.lottie.LottieDrawable drawable, Layer layer) {
        return null;
    }
}
