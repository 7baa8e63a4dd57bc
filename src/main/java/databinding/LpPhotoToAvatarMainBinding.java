/*
 * Binds lp_photo_to_avatar_main. bind finds the no-credits and low-credits warning views and the
 * create-avatar MaterialButton under the ConstraintLayout root, and inflate builds the layout and
 * runs bind on its root. Lookups run in a fixed order and the first miss throws, so an instance
 * always carries all three views, typed as the launch pad's warning view classes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.motorola.welvozo.R;
import com.motorola.welvozo.ui.launchpad.customview.LPLowCreditsWarningView;
import com.motorola.welvozo.ui.launchpad.customview.LPNoCreditsWarningView;

/** Binding of lp_photo_to_avatar_main: the launch pad's photo-to-avatar start, credit warnings and the pick-photo button. */
public final class LpPhotoToAvatarMainBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final LPNoCreditsWarningView noCreditsWarning;
  @NonNull public final LPLowCreditsWarningView lowCreditsWarning;
  @NonNull public final MaterialButton createAvatarButton;

  private LpPhotoToAvatarMainBinding(@NonNull ConstraintLayout rootView, @NonNull LPNoCreditsWarningView noCreditsWarning, @NonNull LPLowCreditsWarningView lowCreditsWarning, @NonNull MaterialButton createAvatarButton) {
    this.rootView = rootView;
    this.noCreditsWarning = noCreditsWarning;
    this.lowCreditsWarning = lowCreditsWarning;
    this.createAvatarButton = createAvatarButton;
  }

  @NonNull
  public static LpPhotoToAvatarMainBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.lp_pta_no_credits_warning, R.id.lp_pta_low_credits_warning, R.id.lp_pta_create_avatar};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new LpPhotoToAvatarMainBinding((ConstraintLayout) rootView, (LPNoCreditsWarningView) views[0], (LPLowCreditsWarningView) views[1], (MaterialButton) views[2]);
  }

  @NonNull
  public static LpPhotoToAvatarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpPhotoToAvatarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lp_photo_to_avatar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
