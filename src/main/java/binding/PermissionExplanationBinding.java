/*
 * Wraps the inflated permission_explanation layout, giving typed access to its LinearLayout root
 * and its two buttons. Callers either go through the inflate overloads, which end in bind, or pass
 * an existing view straight to bind. bind throws as soon as either button cannot be found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Binding of the camera-permission explanation dialog: its cancel and settings buttons. */
public final class PermissionExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Button cancelButton;
  @NonNull
  public final Button settingsButton;

  private PermissionExplanationBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button settingsButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.permission_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionExplanationBinding bind(@NonNull View rootView) {
    int id;
    // id holds the resource being looked up when a lookup fails, so breaking out of this labeled
    // block reaches the throw with the missing view's name. For example, if the cancel button is
    // found but the settings one is not, the settings id is reported.
    missingId: {
      id = R.id.permission_explanation_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.permission_explanation_settings;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }
      return new PermissionExplanationBinding((LinearLayout) rootView, cancelButton, settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
