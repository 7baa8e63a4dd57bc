/*
 * View binding for pribetor_activity, whose root is itself a FragmentContainerView, so there are
 * no child views to find. Both inflate overloads inflate the layout and pass it to bind, which
 * wraps the root.
 */
package tc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.motorola.welvozo.R;

/** Binding of the style-sync activity: its root is the navigation host of the style-sync graph. */
public final class PribeTorActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private PribeTorActivityBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PribeTorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PribeTorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand afterwards, so the call returns the root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.pribetor_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PribeTorActivityBinding bind(@NonNull View rootView) {
    // A root of any other view class throws ClassCastException here.
    return new PribeTorActivityBinding((FragmentContainerView) rootView);
  }
}
