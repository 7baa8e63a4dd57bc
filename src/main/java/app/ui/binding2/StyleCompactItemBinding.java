/*
 * Binds the style_compact_item layout: bind resolves its image and label children under the
 * LinearLayout root, and the inflate overloads create that layout first and then call bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Binding of a picker item (layout style_compact_item): an image over a label. */
public final class StyleCompactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView image;
  @NonNull
  public final TextView label;

  private StyleCompactItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleCompactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleCompactItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root from the parent's layout params
    // without adding it; the add happens below only on request, and then parent may not be null.
    View root = inflater.inflate(R.layout.style_compact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleCompactItemBinding bind(@NonNull View rootView) {
    // The shared id variable tracks which child is being looked up; the throw after the nested ifs
    // uses it, so finding the image but not the label reports R.id.label.
    int id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label != null) {
        return new StyleCompactItemBinding((LinearLayout) rootView, image, label);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
