/*
 * View binding for pribetor_information_dialog. bind finds the cancel and confirm buttons under a
 * FrameLayout root and throws if either is absent, so the public fields are never null. Both
 * inflate overloads end in bind.
 */
package tc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.motorola.welvozo.R;

/** Binding of the style-sync information dialog: its text and two closing buttons. */
public final class PribeTorInformationDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  private PribeTorInformationDialogBinding(@NonNull FrameLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PribeTorInformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PribeTorInformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand afterwards, so the binding wraps this root and not the
    // parent.
    View root = inflater.inflate(R.layout.pribetor_information_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PribeTorInformationDialogBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants; a null result means the layout lacks
    // that id.
    Button cancel = rootView.findViewById(R.id.pribetor_info_cancel);
    Button confirm = rootView.findViewById(R.id.pribetor_info_confirm);
    // Checked before construction, so the @NonNull fields always hold real buttons.
    if (cancel == null || confirm == null) {
      throw new NullPointerException("Missing required view in pribetor_information_dialog");
    }
    // Throws ClassCastException when the root is not a FrameLayout.
    return new PribeTorInformationDialogBinding((FrameLayout) rootView, cancel, confirm);
  }
}
