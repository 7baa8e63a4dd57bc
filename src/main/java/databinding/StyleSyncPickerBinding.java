/*
 * Binds pribetor_picker. inflate builds the layout, and bind finds the toolbar, a Lottie animation
 * view and two buttons under the LinearLayout root. bind throws on the first id that finds no
 * view. The constructor's progress and primary arguments are stored as progressView and
 * continueButton.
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

/** Binding of pribetor_picker: toolbar, first-run animation, information and continue buttons. */
public final class StyleSyncPickerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final LottieAnimationView progressView;
  @NonNull public final Button infoButton;
  @NonNull public final Button continueButton;

  private StyleSyncPickerBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull LottieAnimationView progress, @NonNull Button infoButton, @NonNull Button primary) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressView = progress;
    this.infoButton = infoButton;
    this.continueButton = primary;
  }

  @NonNull
  public static StyleSyncPickerBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.pribetor_picker_toolbar, R.id.pribetor_picker_progress, R.id.pribetor_picker_info, R.id.pribetor_picker_continue};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new StyleSyncPickerBinding((LinearLayout) rootView, (MaterialToolbar) views[0], (LottieAnimationView) views[1], (Button) views[2], (Button) views[3]);
  }

  @NonNull
  public static StyleSyncPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleSyncPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pribetor_picker, parent, false);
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
