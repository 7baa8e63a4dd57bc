/*
 * Binds a photo card layout. bind finds eight required children by id in a fixed order, builds the
 * binding, and then looks up the next view from the app's R.id class. The first lookup that
 * returns null aborts with a NullPointerException naming that id. The inflate overloads inflate
 * the layout unattached, optionally add it to a parent, then call bind. getRoot returns the bound
 * root as a ConstraintLayout.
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

public final class PhotoCardBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView coverImage;
   @NonNull
   public final ImageView overlayImage;
   @NonNull
   public final ImageView playIcon;
   @NonNull
   public final ImageView primaryIcon;
   @NonNull
   public final ImageView secondaryIcon;
   @NonNull
   public final TextView countText;
   @NonNull
   public final TextView durationText;
   @NonNull
   public final TextView titleText;

   /**
    * Parameter order follows the lookup order in bind, not the field order. Several arguments
    * share a type, so a swap at the call site compiles but binds the wrong view.
    */
   private PhotoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull ImageView primaryIcon, @NonNull ImageView secondaryIcon, @NonNull TextView durationText, @NonNull ImageView playIcon, @NonNull TextView countText, @NonNull ImageView overlayImage) {
      this.rootView = rootView;
      this.coverImage = coverImage;
      this.overlayImage = overlayImage;
      this.playIcon = playIcon;
      this.primaryIcon = primaryIcon;
      this.secondaryIcon = secondaryIcon;
      this.countText = countText;
      this.durationText = durationText;
      this.titleText = titleText;
   }

   /** The tip's button to the next tip. */
   @NonNull
   public TextView next;

   @NonNull
   public static PhotoCardBinding bind(@NonNull View rootView) {
      // The ids have generic names and map to this class's fields by position: mainImage to
      // coverImage, startIcon to primaryIcon, endIcon to secondaryIcon, detailText to
      // durationText, actionIcon to playIcon, extraText to countText and overlayIcon to
      // overlayImage.
      int id = res.ElveRoNavigationIds.mainImage;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
         ImageView coverImage = imageView;
         id = res.ElveRoNavigationIds.titleText;
         TextView textView = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (textView != null) {
            TextView titleText = textView;
            id = res.ElveRoNavigationIds.startIcon;
            // imageView and textView are reused for each lookup of their type. Every found view is
            // first copied to its own local, so overwriting them is harmless.
            imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
               ImageView primaryIcon = imageView;
               id = res.ElveRoNavigationIds.endIcon;
               imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (imageView != null) {
                  ImageView secondaryIcon = imageView;
                  id = res.ElveRoNavigationIds.detailText;
                  TextView durationView = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (durationView != null) {
                     TextView durationText = durationView;
                     id = res.ElveRoNavigationIds.actionIcon;
                     imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (imageView != null) {
                        ImageView playIcon = imageView;
                        id = res.ElveRoNavigationIds.extraText;
                        textView = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                           TextView countText = textView;
                           id = res.ElveRoNavigationIds.overlayIcon;
                           imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (imageView != null) {
                              ImageView overlayImage = imageView;
                              // Built only when all eight children exist; the root is cast to
                              // ConstraintLayout here.
                              PhotoCardBinding binding = new PhotoCardBinding((ConstraintLayout)rootView, coverImage, titleText, primaryIcon, secondaryIcon, durationText, playIcon, countText, overlayImage);
                              // next is filled after construction, with id set to next's own id.
                              // If next is absent, the exception names it and the constructed
                              // binding is discarded.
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

      // id holds the last id tried, which is the one whose lookup failed.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false so that inflate returns the card root. The root is added
      // to parent afterwards, and only when asked.
      View root = inflater.inflate(res.ElveRoLayouts.photoCard, parent, false);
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
