/*
 * Holds typed references to the usage-limit dialog's root LinearLayout, its title and text views,
 * and its confirm and cancel buttons. Callers inflate the layout, which hands the root to bind.
 * bind looks up the four children by id in a fixed order, then either builds the holder or throws,
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.motorola.welvozo.R;

/** Binding of the usage-limit dialog: a title, a text and the confirm and cancel buttons. */
public final class UsageLimitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView text;
  @NonNull
  public final MaterialButton confirmButton;
  @NonNull
  public final MaterialButton cancelButton;

  private UsageLimitDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView text,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.title = title;
    this.text = text;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageLimitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no parent layout params and is not attached, so the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageLimitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView below keeps attachment under this method's control.
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.usage_limit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageLimitDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just searched, so a break leaves it naming the view that was missing.
    // For example, if the title and text are found but the confirm button is not, the message
    // carries the resource name of usage_limit_confirm.
    missingId: {
      id = R.id.usage_limit_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.usage_limit_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.usage_limit_confirm;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.usage_limit_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      return new UsageLimitDialogBinding((LinearLayout) rootView, title, text, confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
