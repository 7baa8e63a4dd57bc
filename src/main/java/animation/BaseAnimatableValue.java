/*
 * Shared base for the list-backed animatable values: subclasses supply only createAnimation, while
 * the list, the static check and toString come from here.
 */
package animation;

import java.util.Arrays;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

/**
 * Base implementation for {@link AnimatableValue} for most value types.
 * Shapes and path values are exceptions.
 */
abstract class BaseAnimatableValue implements AnimatableValue {
  final List keyframes;

  BaseAnimatableValue(List keyframes) {
    this.keyframes = keyframes;
  }

  @Override public List getKeyframes() {
    return keyframes;
  }

  @Override public boolean isStatic() {
    // Static when the list is empty or its sole keyframe is static; two keyframes are never
    // static, even if identical.
    return keyframes.isEmpty() || (keyframes.size() == 1 && ((Keyframe) keyframes.get(0)).isStatic());
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    if (!keyframes.isEmpty()) {
      sb.append("values=").append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }
}
