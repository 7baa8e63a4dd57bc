/*
 * Holds the views of the tti_image_preview layout: inflate creates the layout and passes its root
 * to bind, which looks up the single required image and fails fast if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Binding of tti_image_preview: the picture of one style page. */
public final class ImagePreviewBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final ImageView previewImage;

  private ImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.previewImage = previewImage;
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants; a null result means the layout has no
    // view with this id, and the exception below names it by resource name.
    ImageView previewImage = ViewBindings.findChildViewById(rootView, R.id.tti_preview_image);
    if (previewImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tti_preview_image)));
    }
    return new ImagePreviewBinding((FrameLayout) rootView, previewImage);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from the
    // parent; attachment, if asked for, happens next, so parent must be non-null then.
    View root = inflater.inflate(R.layout.tti_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
