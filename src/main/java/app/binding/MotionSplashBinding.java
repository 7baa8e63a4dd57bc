/*
 * Binds the MotionLayout-rooted Layouts.motionSplash layout in two phases. bind finds twelve views
 * in order and hands them to the constructor, then assigns three more non-final fields on the new
 * object through one short-circuiting condition. The first lookup to return null, in either phase,
 * ends bind with a NullPointerException carrying that view's resource name, so the binding is
 * returned only with all fifteen views present. The inflate overloads only build and optionally
 * attach the tree before delegating to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import res.Layouts;
import res.ViewIds;

public final class MotionSplashBinding
    implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final MaterialButton actionButton;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final LottieAnimationView animationView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final ImageView badgeImage;
  @NonNull
  public final LottieAnimationView secondAnimation;
  @NonNull
  public final LinearLayout listLayout;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView subtitleText;
  /** The message title and body and the screen's toolbar, as the processing fragment names them. */
  @NonNull
  public TextView tvTitle;
  /**
   * Like tvTitle, this is set by bind after construction rather than by the constructor, which is
   * why these three fields are not final.
   */
  @NonNull
  public TextView tvBody;
  /**
   * A second toolbar reference, separate from the final toolbar field, which is looked up with
   * ViewIds.splashToolbar.
   */
  @NonNull
  public MaterialToolbar processingToolbar;
  private MotionSplashBinding(@NonNull MotionLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull MaterialButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull LottieAnimationView animationView,
      @NonNull ImageView imageView, @NonNull CardView cardView, @NonNull ImageView badgeImage,
      @NonNull LottieAnimationView secondAnimation, @NonNull LinearLayout listLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.animationView = animationView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.badgeImage = badgeImage;
    this.secondAnimation = secondAnimation;
    this.listLayout = listLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }
    
  @NonNull
  public static MotionSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
    
  @NonNull
  public static MotionSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps bind's input the MotionLayout root
    // while still applying the parent's layout params.
    View root = inflater.inflate(Layouts.motionSplash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
    
  @NonNull
  public static MotionSplashBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Order matters only for reporting: when several views are missing, the earliest in this
      // sequence is the one named.
      id = ViewIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.splashActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.splashContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.splashImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.splashCardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.secondAnimation;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = ViewIds.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds.splashToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reuses ViewIds.titleText and, below, ViewIds.messageText, the same ids ButtonPairBinding
      // looks up for its title and message.
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      // The view found under ViewIds.messageText is stored as subtitleText, so field name and id
      // differ here.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast needs the root to be a MotionLayout. It runs before the three late lookups, so a
      // wrong root type is reported even when a late view is missing.
      MotionSplashBinding binding = new MotionSplashBinding((MotionLayout) rootView, frameContainer, actionButton,
          contentLayout, animationView, imageView, cardView, badgeImage, secondAnimation, listLayout,
          toolbar, titleText, subtitleText);
      // id is reassigned inside each operand, so after a null it names that view. For example,
      // with tvTitle found and tvBody missing, processingToolbar is never looked up and the
      // message names ViewIds.tvBody.
      if ((binding.tvTitle = ViewBindings.findChildViewById(rootView, id = ViewIds.tvTitle)) == null
          || (binding.tvBody = ViewBindings.findChildViewById(rootView, id = ViewIds.tvBody)) == null
          || (binding.processingToolbar = ViewBindings.findChildViewById(rootView, id = ViewIds.processingToolbar)) == null) {
        break missingId;
      }
      return binding;
    }
    // Reached only by a break; getResourceName turns the failing id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
