/*
 * Wraps a layout whose root is itself a FragmentContainerView. bind does no child lookup: it casts
 * the root and stores the same object as both rootView and container, so getRoot and container
 * always refer to one view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
   @NonNull
   private final FragmentContainerView rootView;
   @NonNull
   public final FragmentContainerView container;

   private FragmentContainerBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView container) {
      this.rootView = rootView;
      this.container = container;
   }

   @NonNull
   public static FragmentContainerBinding bind(@NonNull View rootView) {
      // A null view is rejected with the message rootView. A non-null view of another type fails
      // the cast below with a ClassCastException.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         FragmentContainerView fragmentContainerView = (FragmentContainerView)rootView;
         return new FragmentContainerBinding((FragmentContainerView)rootView, fragmentContainerView);
      }
   }

   @NonNull
   public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so that the root is returned, then added to parent when asked; parent
      // must be non-null in that case.
      View root = inflater.inflate(res.ElveRoLayouts.fragmentContainer, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   @Override
   public FragmentContainerView getRoot() {
      return this.rootView;
   }
}
