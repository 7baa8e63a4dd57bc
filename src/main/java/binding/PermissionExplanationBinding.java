package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Binds permission_explanation, the camera permission rationale. */
public final class PermissionExplanationBinding implements ViewBinding {
   @NonNull private final LinearLayout rootView;
   @NonNull public final View settingsButton;
   @NonNull public final View cancelButton;

   private PermissionExplanationBinding(@NonNull LinearLayout rootView, @NonNull View settingsButton, @NonNull View cancelButton) {
      this.rootView = rootView;
      this.settingsButton = settingsButton;
      this.cancelButton = cancelButton;
   }

   @NonNull
   public static PermissionExplanationBinding bind(@NonNull View rootView) {
      int id = R.id.permission_explanation_settings;
      View settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton != null) {
         id = R.id.permission_explanation_cancel;
         View cancelButton = ViewBindings.findChildViewById(rootView, id);
         if (cancelButton != null) {
            return new PermissionExplanationBinding((LinearLayout) rootView, settingsButton, cancelButton);
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static PermissionExplanationBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PermissionExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.permission_explanation, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   @Override
   public LinearLayout getRoot() {
      return rootView;
   }
}
