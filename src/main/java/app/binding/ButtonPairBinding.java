/*
 * Holds typed references to the views of a layout whose root is a FrameLayout: an image, two
 * buttons and two text views. Either inflate overload builds the tree from Layouts.buttonPair and
 * hands it to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class ButtonPairBinding
    implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final AppCompatButton firstButton;
  @NonNull
  public final AppCompatButton secondButton;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView messageText;
  private ButtonPairBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
    
  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false builds the view without a container's layout params and leaves
    // it detached, so the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }
    
  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params from the root's XML
    // attributes. Attaching is done separately below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(Layouts.buttonPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
    
  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.firstButton;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type ends in a
      // ClassCastException rather than the missing-view error.
      return new ButtonPairBinding((FrameLayout) rootView, iconView, firstButton, secondButton,
          titleText, messageText);
    }
    // This is reached only through a break, so id holds the lookup that returned null. For
    // example, it is ViewIds.firstButton when the icon was found but the first button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
