/*
 * Binds a list item layout whose eight required children share their ids with the photo card and
 * grid item layouts. bind finds them in order, builds the binding, then finds next from the app's
 * R.id class. A missing view at any step ends in a NullPointerException naming its id. inflate
 * inflates the layout unattached, optionally adds it to a parent, and binds it. getRoot returns
 * the root as a ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoListItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView arrowIcon;
   @NonNull
   public final ImageView avatar;
   @NonNull
   public final ImageView badgeIcon;
   @NonNull
   public final TextView hintText;
   @NonNull
   public final TextView labelText;
   @NonNull
   public final ImageView leftIcon;
   @NonNull
   public final ImageView rightIcon;
   @NonNull
   public final TextView valueText;

   /**
    * Arguments come in bind's lookup order, which differs from the field order. With five
    * ImageView and three TextView parameters, a swapped argument still compiles.
    */
   private PhotoListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull TextView labelText, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView valueText, @NonNull ImageView arrowIcon, @NonNull TextView hintText, @NonNull ImageView badgeIcon) {
      this.rootView = rootView;
      this.avatar = avatar;
      this.labelText = labelText;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.valueText = valueText;
      this.arrowIcon = arrowIcon;
      this.hintText = hintText;
      this.badgeIcon = badgeIcon;
   }

   /** The tip's button to the next tip. */
   @NonNull
   public TextView next;

   @NonNull
   public static PhotoListItemBinding bind(@NonNull View rootView) {
      // Fields take the generic ids by position: mainImage to avatar, titleText to labelText,
      // startIcon to leftIcon, endIcon to rightIcon, detailText to valueText, actionIcon to
      // arrowIcon, extraText to hintText and overlayIcon to badgeIcon.
      int id = res.ElveRoNavigationIds.mainImage;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
         ImageView avatar = imageView;
         id = res.ElveRoNavigationIds.titleText;
         TextView textView = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (textView != null) {
            TextView labelText = textView;
            id = res.ElveRoNavigationIds.startIcon;
            // imageView and textView are reused across lookups. Each found view is already copied
            // to its own local before the next overwrite.
            imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
               ImageView leftIcon = imageView;
               id = res.ElveRoNavigationIds.endIcon;
               imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (imageView != null) {
                  ImageView rightIcon = imageView;
                  id = res.ElveRoNavigationIds.detailText;
                  TextView valueView = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (valueView != null) {
                     TextView valueText = valueView;
                     id = res.ElveRoNavigationIds.actionIcon;
                     imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (imageView != null) {
                        ImageView arrowIcon = imageView;
                        id = res.ElveRoNavigationIds.extraText;
                        textView = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                           TextView hintText = textView;
                           id = res.ElveRoNavigationIds.overlayIcon;
                           imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (imageView != null) {
                              ImageView badgeIcon = imageView;
                              // Only reached when all eight children were found; casting the root
                              // to ConstraintLayout happens here.
                              PhotoListItemBinding binding = new PhotoListItemBinding((ConstraintLayout)rootView, avatar, labelText, leftIcon, rightIcon, valueText, arrowIcon, hintText, badgeIcon);
                              // Setting id inside the call means a missing next is what the
                              // exception reports. The just-built binding is then discarded.
                              binding.next = ViewBindings.findChildViewById(rootView, id = com.motorola.welvozo.R.id.next);
                              if (binding.next != null) return binding;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached from any failed check, with id still on the view that was not found.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static PhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static PhotoListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // inflate returns the item root because attachToRoot is false. The root is added to parent
      // afterwards only when asked, which requires parent to be non-null.
      View root = inflater.inflate(res.ElveRoLayouts.photoListItem, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
