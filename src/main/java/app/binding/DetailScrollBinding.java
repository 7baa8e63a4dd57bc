/*
 * Binds the Layouts.detailScroll layout, whose root is a NestedScrollView, to fourteen required
 * views and nine more photo-picker views. bind checks the fourteen in a fixed order, from the
 * primary button to the avatar image, and throws a NullPointerException naming the first absent
 * one. The inflate overloads build the tree and delegate to bind. The constructor fills the nine
 * picker fields itself, calling findViewById on the root with ids from the app's R class rather
 * than ViewIds, so those lookups sit outside bind's missing-view check. Every field is final once
 * construction returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import com.motorola.welvozo.R;

import res.Layouts;
import res.ViewIds;

public final class DetailScrollBinding
    implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;
  @NonNull
  public final MaterialButton primaryButton;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final MaterialButton secondaryButton;
  @NonNull
  public final MaterialButton tertiaryButton;
  @NonNull
  public final NestedScrollView innerScrollView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ConstraintLayout headerLayout;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView labelOne;
  @NonNull
  public final TextView labelTwo;
  @NonNull
  public final MaterialButton actionButton;
  @NonNull
  public final ShapeableImageView avatarImage;
  /** The LaunchPad photo picker's views (photopicker.PhotoPickerFragment), found under the root. */
  @NonNull
  public final View mainPhotoPicker, noPermissionPhotoPicker, containerSelectedPhoto, animatedBorder;
  /**
   * findViewById's generic return is cast to MaterialButton for each of these five. A view of
   * another class under one of their ids therefore throws ClassCastException during construction.
   */
  @NonNull
  public final MaterialButton cameraButton, albumButton, launchPadRequestMediaButton, replaceButton, confirmButton;
  private DetailScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton primaryButton, @NonNull ImageView imageView,
      @NonNull MaterialButton secondaryButton, @NonNull MaterialButton tertiaryButton,
      @NonNull NestedScrollView innerScrollView, @NonNull TextView titleText,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull CardView cardView, @NonNull RecyclerView recyclerView, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull MaterialButton actionButton,
      @NonNull ShapeableImageView avatarImage) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.imageView = imageView;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.innerScrollView = innerScrollView;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.actionButton = actionButton;
    this.avatarImage = avatarImage;
    // findViewById searches the root and every descendant and returns null for an id it cannot
    // find. No check follows, so each of these nine fields holds whatever that search returned.
    this.mainPhotoPicker = rootView.findViewById(R.id.mainPhotoPicker);
    this.noPermissionPhotoPicker = rootView.findViewById(R.id.noPermissionPhotoPicker);
    this.containerSelectedPhoto = rootView.findViewById(R.id.containerSelectedPhoto);
    this.animatedBorder = rootView.findViewById(R.id.animatedBorder);
    this.cameraButton = rootView.findViewById(R.id.cameraButton);
    this.albumButton = rootView.findViewById(R.id.albumButton);
    this.launchPadRequestMediaButton = rootView.findViewById(R.id.launchPadRequestMediaButton);
    this.replaceButton = rootView.findViewById(R.id.replaceButton);
    this.confirmButton = rootView.findViewById(R.id.confirmButton);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
    
  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the scroll view is returned detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }
    
  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the root. Attaching is kept out of inflate so
    // bind always receives the NestedScrollView, not the parent.
    View root = inflater.inflate(Layouts.detailScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
    
  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.tertiaryButton;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds.innerScrollView;
      NestedScrollView innerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (innerScrollView == null) {
        break missingId;
      }

      // Uses ViewIds.detailTitleText, not ViewIds.titleText, so this title has a different id from
      // the one ButtonPairBinding and MotionSplashBinding look up.
      id = ViewIds.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The action button's id is ViewIds.detailActionButton; the field name actionButton recurs
      // in other bindings, but the ids differ.
      id = ViewIds.detailActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast needs the root to be a
      // NestedScrollView, and the constructor then runs the nine findViewById calls before the
      // binding is returned.
      return new DetailScrollBinding((NestedScrollView) rootView, primaryButton, imageView,
          secondaryButton, tertiaryButton, innerScrollView, titleText, headerLayout, contentLayout,
          cardView, recyclerView, labelOne, labelTwo, actionButton, avatarImage);
    }
    // id still holds the failed lookup's resource; for example, it is ViewIds.cardView when every
    // view from the primary button through contentLayout was found. If the id has no resource
    // name, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
