/*
 * Binds a photo item layout with seven required children and the tip's next view. bind looks them
 * up in a fixed order and builds the binding before it looks up next from the app's R.id class. It
 * throws a NullPointerException naming the first id that returns null. The inflate overloads
 * inflate the layout unattached, optionally add the root to a parent, then bind it. getRoot
 * returns the root as a ConstraintLayout.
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

public final class PhotoItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView badge;
   @NonNull
   public final ImageView deleteButton;
   @NonNull
   public final ImageView moreButton;
   @NonNull
   public final ImageView shareButton;
   @NonNull
   public final TextView subtitle;
   @NonNull
   public final ImageView thumbnail;
   @NonNull
   public final TextView title;

   /**
    * The order follows bind's lookups. Five parameters are ImageView and two are TextView, so a
    * swapped pair would still compile.
    */
   private PhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView thumbnail, @NonNull ImageView shareButton, @NonNull ImageView deleteButton, @NonNull ImageView moreButton) {
      this.rootView = rootView;
      this.badge = badge;
      this.deleteButton = deleteButton;
      this.moreButton = moreButton;
      this.shareButton = shareButton;
      this.subtitle = subtitle;
      this.thumbnail = thumbnail;
      this.title = title;
   }

   /** The tip's button to the next tip. */
   @NonNull
   public TextView next;

   @NonNull
   public static PhotoItemBinding bind(@NonNull View rootView) {
      // Unlike the other photo bindings here, this one uses subtitleText and has no detailText or
      // extraText lookup. Ids map by position: mainImage to badge, titleText to title,
      // subtitleText to subtitle, startIcon to thumbnail, endIcon to shareButton, actionIcon to
      // deleteButton and overlayIcon to moreButton.
      int id = res.ElveRoNavigationIds.mainImage;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
         ImageView badge = imageView;
         id = res.ElveRoNavigationIds.titleText;
         TextView titleView = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (titleView != null) {
            TextView title = titleView;
            id = res.ElveRoNavigationIds.subtitleText;
            TextView subtitleView = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
               TextView subtitle = subtitleView;
               id = res.ElveRoNavigationIds.startIcon;
               // imageView is reused for each later image lookup; each result is first kept in its
               // own local.
               imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (imageView != null) {
                  ImageView thumbnail = imageView;
                  id = res.ElveRoNavigationIds.endIcon;
                  imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (imageView != null) {
                     ImageView shareButton = imageView;
                     id = res.ElveRoNavigationIds.actionIcon;
                     imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (imageView != null) {
                        ImageView deleteButton = imageView;
                        id = res.ElveRoNavigationIds.overlayIcon;
                        imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                           ImageView moreButton = imageView;
                           // Constructed once all seven children are found; the root is cast to
                           // ConstraintLayout here.
                           PhotoItemBinding binding = new PhotoItemBinding((ConstraintLayout)rootView, badge, title, subtitle, thumbnail, shareButton, deleteButton, moreButton);
                              // id is set to next's id as part of the assignment. If next is
                              // missing, the message names it and this binding is discarded.
                              binding.next = ViewBindings.findChildViewById(rootView, id = com.motorola.welvozo.R.id.next);
                              if (binding.next != null) return binding;
                        }
                     }
                  }
               }
            }
         }
      }

      // id is the id of the lookup that returned null.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static PhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so that the item root is returned. Adding it to parent happens
      // afterwards and needs a non-null parent.
      View root = inflater.inflate(res.ElveRoLayouts.photoItem, parent, false);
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
