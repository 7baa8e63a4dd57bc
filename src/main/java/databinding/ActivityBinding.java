/*
 * Wraps the avatar_activity layout, whose root is itself a FragmentContainerView, so the binding
 * holds no child views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.motorola.welvozo.R;

/** Binding of the photo-to-avatar activity: its root is the navigation host of the avatar graph. */
public final class ActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.avatar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    // No lookups are done here. The cast throws ClassCastException if the view passed in is not a
    // FragmentContainerView.
    return new ActivityBinding((FragmentContainerView) rootView);
  }
}
