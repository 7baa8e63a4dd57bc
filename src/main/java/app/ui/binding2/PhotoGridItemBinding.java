/*
 * Binds a grid item layout using the same id set as the photo card, but filling differently named
 * fields. bind looks up eight required children one after another, constructs the binding, then
 * looks up next from the app's R.id class. A null at any step stops the walk and throws a
 * NullPointerException naming that id. inflate, with or without a parent, inflates the layout
 * unattached, optionally adds it, then binds it.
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

public final class PhotoGridItemBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView checkIcon;
   @NonNull
   public final TextView dateText;
   @NonNull
   public final ImageView menuIcon;
   @NonNull
   public final TextView nameText;
   @NonNull
   public final ImageView previewImage;
   @NonNull
   public final TextView sizeText;
   @NonNull
   public final ImageView thumbIcon;
   @NonNull
   public final ImageView typeIcon;

   /**
    * Arguments are taken in bind's lookup order. With five ImageView and three TextView
    * parameters, a swapped argument still compiles, so this order and the call in bind must stay
    * in step.
    */
   private PhotoGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView previewImage, @NonNull TextView nameText, @NonNull ImageView checkIcon, @NonNull ImageView thumbIcon, @NonNull TextView dateText, @NonNull ImageView typeIcon, @NonNull TextView sizeText, @NonNull ImageView menuIcon) {
      this.rootView = rootView;
      this.previewImage = previewImage;
      this.nameText = nameText;
      this.checkIcon = checkIcon;
      this.thumbIcon = thumbIcon;
      this.dateText = dateText;
      this.typeIcon = typeIcon;
      this.sizeText = sizeText;
      this.menuIcon = menuIcon;
   }

   /** The tip's button to the next tip. */
   @NonNull
   public TextView next;

   @NonNull
   public static PhotoGridItemBinding bind(@NonNull View rootView) {
      // Position maps the generic ids to fields: mainImage gives previewImage, titleText nameText,
      // startIcon checkIcon, endIcon thumbIcon, detailText dateText, actionIcon typeIcon,
      // extraText sizeText and overlayIcon menuIcon.
      int id = res.ElveRoNavigationIds.mainImage;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
         ImageView previewImage = imageView;
         id = res.ElveRoNavigationIds.titleText;
         TextView textView = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (textView != null) {
            TextView nameText = textView;
            id = res.ElveRoNavigationIds.startIcon;
            // imageView is overwritten for each image lookup; the previous result is already saved
            // in its own local.
            imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
               ImageView checkIcon = imageView;
               id = res.ElveRoNavigationIds.endIcon;
               imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (imageView != null) {
                  ImageView thumbIcon = imageView;
                  id = res.ElveRoNavigationIds.detailText;
                  TextView dateView = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (dateView != null) {
                     TextView dateText = dateView;
                     id = res.ElveRoNavigationIds.actionIcon;
                     imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (imageView != null) {
                        ImageView typeIcon = imageView;
                        id = res.ElveRoNavigationIds.extraText;
                        textView = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                           TextView sizeText = textView;
                           id = res.ElveRoNavigationIds.overlayIcon;
                           imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (imageView != null) {
                              ImageView menuIcon = imageView;
                              // Reached only when every required child was found. A root that is
                              // not a ConstraintLayout fails its cast here.
                              PhotoGridItemBinding binding = new PhotoGridItemBinding((ConstraintLayout)rootView, previewImage, nameText, checkIcon, thumbIcon, dateText, typeIcon, sizeText, menuIcon);
                              // The assignment sets id before the lookup, so a missing next is the
                              // id reported below. The binding built just above is then dropped.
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

      // Only a failed lookup reaches here, and id still holds that lookup's id.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static PhotoGridItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static PhotoGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false makes inflate return the item root. The root is added to
      // parent only when attachToParent is true, which needs a non-null parent.
      View root = inflater.inflate(res.ElveRoLayouts.photoGridItem, parent, false);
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
