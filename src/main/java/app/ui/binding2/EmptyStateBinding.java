/*
 * Binds an empty-state layout whose views are inflated straight into a caller's parent rather than
 * under a root of their own. inflate adds the layout to parent and then binds against parent, so
 * getRoot returns that parent. bind checks four children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding implements ViewBinding {
   @NonNull
   public final AppCompatImageView backIcon;
   @NonNull
   public final AppCompatImageView closeIcon;
   @NonNull
   public final ConstraintLayout contentLayout;
   @NonNull
   public final TextView emptyText;
   /**
    * Kept as a plain View with no cast, since it is whatever parent was passed to inflate or bind.
    */
   @NonNull
   private final View rootView;

   private EmptyStateBinding(@NonNull View rootView, @NonNull AppCompatImageView backIcon, @NonNull AppCompatImageView closeIcon, @NonNull ConstraintLayout contentLayout, @NonNull TextView emptyText) {
      this.rootView = rootView;
      this.backIcon = backIcon;
      this.closeIcon = closeIcon;
      this.contentLayout = contentLayout;
      this.emptyText = emptyText;
   }

   @NonNull
   public static EmptyStateBinding bind(@NonNull View rootView) {
      // As in the other bindings, id is updated before each lookup so the throw below names
      // whichever view was missing.
      int id = res.ElveRoNavigationIds.backIcon;
      AppCompatImageView backView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (backView != null) {
         AppCompatImageView backIcon = backView;
         id = res.ElveRoNavigationIds.closeIcon;
         AppCompatImageView closeView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
         if (closeView != null) {
            AppCompatImageView closeIcon = closeView;
            id = res.ElveRoNavigationIds.contentLayout;
            ConstraintLayout layout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (layout != null) {
               ConstraintLayout contentLayout = layout;
               id = res.ElveRoNavigationIds.emptyStateText;
               TextView textView = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (textView != null) {
                  return new EmptyStateBinding(rootView, backIcon, closeIcon, contentLayout, textView);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      // @NonNull is not enforced at run time, so a null parent is rejected here with the message
      // parent before anything is inflated.
      if (parent == null) {
         throw new NullPointerException("parent");
      } else {
         // The two-argument inflate attaches to parent because parent is non-null. Binding parent
         // afterwards finds the new children among its descendants.
         inflater.inflate(res.ElveRoLayouts.emptyState, parent);
         return bind(parent);
      }
   }

   @NonNull
   @Override
   public View getRoot() {
      return this.rootView;
   }
}
