/*
 * Wraps the avatar_information_dialog layout, exposing its FrameLayout root and its cancel and
 * confirm buttons. The binding is built either from inflate or from an existing view passed to
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.motorola.welvozo.R;

/** Binding of the photo-to-avatar information dialog: its text and two closing buttons. */
public final class DialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  private DialogBinding(@NonNull FrameLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm) {
    this.rootView = rootView;
    this.btnCancel = cancel;
    this.btnConfirm = confirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.avatar_information_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself, and returns the first view with this id that it
    // finds in the hierarchy.
    Button cancel = rootView.findViewById(R.id.avatar_info_cancel);
    Button confirm = rootView.findViewById(R.id.avatar_info_confirm);
    // Both buttons are checked together, so the message does not say which one is missing.
    if (cancel == null || confirm == null) {
      throw new NullPointerException("Missing required view in avatar_information_dialog");
    }
    return new DialogBinding((FrameLayout) rootView, cancel, confirm);
  }
}
