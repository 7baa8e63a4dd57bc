/*
 * Inflates or binds the image-and-label item layout and keeps typed references to its
 * ShapeableImageView and TextView under a ConstraintLayout root. inflate hands the new root to
 * bind. bind finds both children by ID in order and either builds the binding or throws naming the
 * first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import res.LayoutIds;
import res.ViewIds;

public final class ImageTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final TextView labelText;

  private ImageTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView thumbnailImage, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form is offered; parent must be non-null when attachToParent is true,
   * since the root is added to it after inflation.
   */
  @NonNull
  public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.imageTextItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = ViewIds.thumbnailImage;
      // findChildViewById is generic, so a view with this ID but another class throws
      // ClassCastException here instead of reaching the missing-ID path.
      ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ImageTextItemBinding((ConstraintLayout) rootView, thumbnailImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
