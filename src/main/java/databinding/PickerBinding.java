/*
 * Binds avatar_picker. inflate builds the layout, and bind finds the toolbar, a Lottie animation
 * view and two buttons under the LinearLayout root. bind throws on the first id that resolves to
 * nothing. The view under avatar_picker_continue is stored as primaryButton.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.welvozo.R;

/** Binding of avatar_picker: toolbar, first-run animation, information and continue buttons. */
public final class PickerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final LottieAnimationView progress;
  @NonNull public final Button infoButton;
  @NonNull public final Button primaryButton;

  private PickerBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull LottieAnimationView progress, @NonNull Button infoButton, @NonNull Button primary) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progress = progress;
    this.infoButton = infoButton;
    this.primaryButton = primary;
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.avatar_picker_toolbar, R.id.avatar_picker_progress, R.id.avatar_picker_info, R.id.avatar_picker_continue};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new PickerBinding((LinearLayout) rootView, (MaterialToolbar) views[0], (LottieAnimationView) views[1], (Button) views[2], (Button) views[3]);
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
