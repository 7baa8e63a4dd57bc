/*
 * Binds the sketch-to-image screen layout: a ConstraintLayout root whose thirty-eight required
 * child views are exposed as typed public fields, plus five more fields that alias some of them.
 * Both inflate overloads inflate the layout, optionally add it to the parent and pass the root to
 * bind. bind looks up each child by ID in the order the fields are declared and stops at the first
 * one not found, throwing with that ID's resource name. Otherwise it passes every child to the
 * private constructor, the only place any field is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.motorola.welvozo.sketchtoimage.presentation.component.SketchCanvas;

import res.LayoutIds;
import res.ViewIds;

public final class SketchToImageBinding implements ViewBinding {
  /**
   * The inflated layout root; bind casts the view it receives to this type and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout panelLayout;

  /**
   * cardOne, cardTwo and cardThree are also reachable as cvDrawOptions, cvEraseOptions and
   * cvStyleOptions, because the constructor assigns the same objects to both names.
   */
  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  /**
   * The first four image buttons and the four image views after them are looked up one by one;
   * bind attaches no listeners or images to any of them.
   */
  @NonNull
  public final ImageButton buttonOne;

  @NonNull
  public final ImageButton buttonTwo;

  @NonNull
  public final ImageButton buttonThree;

  @NonNull
  public final ImageButton buttonFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final ImageButton buttonFive;

  @NonNull
  public final ImageButton buttonSix;

  /**
   * Seven radio buttons, each found by its own ID; bind only stores them and sets no checked state
   * or grouping.
   */
  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioButton radioFour;

  @NonNull
  public final RadioButton radioFive;

  @NonNull
  public final RadioButton radioSix;

  @NonNull
  public final RadioButton radioSeven;

  /**
   * The view with this ID in the layout must be a SketchCanvas; any other class makes the lookup's
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SketchCanvas sketchCanvas;

  @NonNull
  public final Slider sliderOne;

  @NonNull
  public final Slider sliderTwo;

  /**
   * Also exposed as stiTooltip; both fields hold the same view.
   */
  @NonNull
  public final CardView cardFive;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Stored as found; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textThree;

  /**
   * Same object as toolTitle, which the constructor fills from this parameter.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stored as found; bind starts no animation.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /** The names the sketch screen uses for the toolbar, its three option panels and the tooltip. */
  @NonNull
  public final MaterialToolbar toolTitle;

  /**
   * Not a constructor parameter: it is copied from cardOne, so the two fields always refer to the
   * same view.
   */
  @NonNull
  public final CardView cvDrawOptions;

  /**
   * Copied from cardTwo in the constructor; always the same view as that field.
   */
  @NonNull
  public final CardView cvEraseOptions;

  /**
   * Copied from cardThree in the constructor; always the same view as that field.
   */
  @NonNull
  public final CardView cvStyleOptions;

  /**
   * Copied from cardFive in the constructor; always the same view as that field.
   */
  @NonNull
  public final CardView stiTooltip;

  /**
   * Parameter order must match the argument list in bind exactly: many neighbouring parameters
   * share a type, so a swap would still compile but bind views to the wrong fields.
   */
  private SketchToImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull ConstraintLayout panelLayout, @NonNull CardView cardOne, @NonNull CardView cardTwo,
      @NonNull CardView cardThree, @NonNull CardView cardFour, @NonNull ImageButton buttonOne,
      @NonNull ImageButton buttonTwo, @NonNull ImageButton buttonThree,
      @NonNull ImageButton buttonFour, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull LinearLayout linearLayout, @NonNull MaterialButton materialButton,
      @NonNull ImageButton buttonFive, @NonNull ImageButton buttonSix, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioTwo, @NonNull RadioButton radioThree,
      @NonNull RadioButton radioFour, @NonNull RadioButton radioFive, @NonNull RadioButton radioSix,
      @NonNull RadioButton radioSeven, @NonNull SketchCanvas sketchCanvas,
      @NonNull Slider sliderOne, @NonNull Slider sliderTwo, @NonNull CardView cardFive,
      @NonNull ImageView imageFive, @NonNull ImageView imageSix, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull RecyclerView recyclerView, @NonNull TextView textThree,
      @NonNull MaterialToolbar toolbar, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.panelLayout = panelLayout;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.linearLayout = linearLayout;
    this.materialButton = materialButton;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.radioFive = radioFive;
    this.radioSix = radioSix;
    this.radioSeven = radioSeven;
    this.sketchCanvas = sketchCanvas;
    this.sliderOne = sliderOne;
    this.sliderTwo = sliderTwo;
    this.cardFive = cardFive;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.recyclerView = recyclerView;
    this.textThree = textThree;
    this.toolbar = toolbar;
    this.animationView = animationView;
    // The alias fields are set last from parameters already stored; they need no lookup of their
    // own and cannot be missing apart from their source views.
    this.toolTitle = toolbar;
    this.cvDrawOptions = cardOne;
    this.cvEraseOptions = cardTwo;
    this.cvStyleOptions = cardThree;
    this.stiTooltip = cardFive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchToImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchToImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; attaching happens below, so
    // a null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds.sketchToImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchToImageBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; every break leaves the missing view's ID here for
    // the message built after the block.
    int id;
    missingId: {
      id = ViewIds.contentLayout;
      // findChildViewById searches the views beneath rootView and is generic, so each assignment
      // also checks the class; a view with the right ID but another type throws ClassCastException
      // instead of taking the missing-ID path.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.panelLayout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      // Lookups stop at the first null, so when several views are absent only the earliest is
      // reported: if cardTwo and sliderOne are both missing, the message names cardTwo's ID and
      // sliderOne is never checked.
      id = ViewIds.cardOne;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ViewIds.cardTwo;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ViewIds.cardThree;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ViewIds.cardFour;
      CardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = ViewIds.buttonOne;
      ImageButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = ViewIds.buttonTwo;
      ImageButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = ViewIds.buttonThree;
      ImageButton buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = ViewIds.buttonFour;
      ImageButton buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = ViewIds.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ViewIds.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ViewIds.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = ViewIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.materialButton;
      MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      id = ViewIds.buttonFive;
      ImageButton buttonFive = ViewBindings.findChildViewById(rootView, id);
      if (buttonFive == null) {
        break missingId;
      }

      id = ViewIds.buttonSix;
      ImageButton buttonSix = ViewBindings.findChildViewById(rootView, id);
      if (buttonSix == null) {
        break missingId;
      }

      id = ViewIds.radioOne;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ViewIds.radioTwo;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = ViewIds.radioThree;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = ViewIds.radioFour;
      RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = ViewIds.radioFive;
      RadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
      if (radioFive == null) {
        break missingId;
      }

      id = ViewIds.radioSix;
      RadioButton radioSix = ViewBindings.findChildViewById(rootView, id);
      if (radioSix == null) {
        break missingId;
      }

      id = ViewIds.radioSeven;
      RadioButton radioSeven = ViewBindings.findChildViewById(rootView, id);
      if (radioSeven == null) {
        break missingId;
      }

      id = ViewIds.sketchCanvas;
      // Looked up like the platform views; the ID must resolve to a SketchCanvas inside the root.
      SketchCanvas sketchCanvas = ViewBindings.findChildViewById(rootView, id);
      if (sketchCanvas == null) {
        break missingId;
      }

      id = ViewIds.sliderOne;
      Slider sliderOne = ViewBindings.findChildViewById(rootView, id);
      if (sliderOne == null) {
        break missingId;
      }

      id = ViewIds.sliderTwo;
      Slider sliderTwo = ViewBindings.findChildViewById(rootView, id);
      if (sliderTwo == null) {
        break missingId;
      }

      id = ViewIds.cardFive;
      CardView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = ViewIds.imageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = ViewIds.imageSix;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = ViewIds.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means none of the thirty-eight lookups gave null.
      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; the
      // arguments must stay in the constructor's parameter order.
      return new SketchToImageBinding((ConstraintLayout) rootView, contentLayout, imageView,
          panelLayout, cardOne, cardTwo, cardThree, cardFour, buttonOne, buttonTwo, buttonThree,
          buttonFour, imageOne, imageTwo, imageThree, imageFour, linearLayout, materialButton,
          buttonFive, buttonSix, radioOne, radioTwo, radioThree, radioFour, radioFive, radioSix,
          radioSeven, sketchCanvas, sliderOne, sliderTwo, cardFive, imageFive, imageSix, textOne,
          textTwo, recyclerView, textThree, toolbar, animationView);
    }
    // getResourceName gives the package-qualified entry name for the ID, so the message shows
    // which layout child was not found rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
