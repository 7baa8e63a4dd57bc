/*
 * Binds the CardView-rooted Layouts.cardButton layout to its action button and text view. bind
 * finds them in that order after either inflate overload builds the tree. The first absent view
 * aborts binding with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.Layouts;
import res.ViewIds;

public final class CardButtonBinding
    implements ViewBinding {
  @NonNull
  private final CardView rootView;
  @NonNull
  public final MaterialButton actionButton;
  @NonNull
  public final TextView textView;
  private CardButtonBinding(@NonNull CardView rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
    
  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
    
  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up the parent's layout
    // params while bind still receives the card itself.
    View root = inflater.inflate(Layouts.cardButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
    
  @NonNull
  public static CardButtonBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.cardActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only reached when both lookups succeeded; the cast requires the root to be a CardView.
      return new CardButtonBinding((CardView) rootView, actionButton, textView);
    }
    // If only the text view is missing, id is still ViewIds.textView here, so the message names
    // that view, not the button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
