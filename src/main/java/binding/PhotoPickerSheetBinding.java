/*
 * Wraps the photo picker bottom sheet layout, exposing its FrameLayout root and eight child views:
 * a RecyclerView, a no-permission view with its request button, and a selected-photo container
 * with its ImageView, replace and confirm buttons. The inflate overloads inflate
 * photo_picker_sheet and hand the root to bind, which looks up every child before building the
 * binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Binds photo_picker_sheet, the photo picker bottom sheet. */
public final class PhotoPickerSheetBinding implements ViewBinding {
   @NonNull private final FrameLayout rootView;
   @NonNull public final View containerPicker;
   @NonNull public final RecyclerView photoRecycler;
   @NonNull public final View noPermissionPhotoPicker;
   @NonNull public final View requestMediaButton;
   @NonNull public final View containerSelectedPhoto;
   @NonNull public final ImageView selectedPhoto;
   @NonNull public final View replaceButton;
   @NonNull public final View confirmButton;

   private PhotoPickerSheetBinding(@NonNull FrameLayout rootView, @NonNull View containerPicker, @NonNull RecyclerView photoRecycler, @NonNull View noPermissionPhotoPicker, @NonNull View requestMediaButton, @NonNull View containerSelectedPhoto, @NonNull ImageView selectedPhoto, @NonNull View replaceButton, @NonNull View confirmButton) {
      this.rootView = rootView;
      this.containerPicker = containerPicker;
      this.photoRecycler = photoRecycler;
      this.noPermissionPhotoPicker = noPermissionPhotoPicker;
      this.requestMediaButton = requestMediaButton;
      this.containerSelectedPhoto = containerSelectedPhoto;
      this.selectedPhoto = selectedPhoto;
      this.replaceButton = replaceButton;
      this.confirmButton = confirmButton;
   }

   @NonNull
   public static PhotoPickerSheetBinding bind(@NonNull View rootView) {
      // The order of ids must match the constructor's parameter order, since views[i] is passed by
      // position. For example, index 1 becomes photoRecycler and index 5 becomes selectedPhoto.
      int[] ids = {R.id.photo_picker_main, R.id.photo_picker_recycler, R.id.photo_picker_no_permission, R.id.photo_picker_request_media,
            R.id.photo_picker_selected_container, R.id.photo_picker_selected, R.id.photo_picker_replace, R.id.photo_picker_confirm};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         // Lookups stop at the first missing view, and the exception names that id's resource.
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      // The root must be a FrameLayout, index 1 a RecyclerView and index 5 an ImageView; any other
      // type throws ClassCastException here.
      return new PhotoPickerSheetBinding((FrameLayout) rootView, views[0], (RecyclerView) views[1], views[2], views[3], views[4], (ImageView) views[5], views[6], views[7]);
   }

   @NonNull
   public static PhotoPickerSheetBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PhotoPickerSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is done after inflation, so attachToParent true needs a non-null parent; the
      // parent only supplies layout parameters.
      View root = inflater.inflate(R.layout.photo_picker_sheet, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   @Override
   public FrameLayout getRoot() {
      return rootView;
   }
}
