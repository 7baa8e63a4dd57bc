/*
 * Gives typed access to the seven views inside the CardView-rooted Layouts.cardItem layout: an
 * icon, two LinearLayout panels, a thumbnail, a title, a badge and a subtitle. bind finds each by
 * id beneath the root in declaration order, stopping at the first absent one and throwing a
 * NullPointerException named after it. The inflate overloads build the tree first and delegate to
 * bind. All fields are final and set once, so a binding refers to the views of a single tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class CardItemBinding
    implements ViewBinding {
  @NonNull
  private final CardView rootView;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final LinearLayout leftPanel;
  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final TextView title;
  @NonNull
  public final LinearLayout rightPanel;
  @NonNull
  public final ImageView badge;
  @NonNull
  public final TextView subtitle;
  private CardItemBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull LinearLayout leftPanel, @NonNull ImageView thumbnail, @NonNull TextView title,
      @NonNull LinearLayout rightPanel, @NonNull ImageView badge, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftPanel = leftPanel;
    this.thumbnail = thumbnail;
    this.title = title;
    this.rightPanel = rightPanel;
    this.badge = badge;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
    
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }
    
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, so bind always receives the inflated CardView; attaching happens
    // afterwards on request.
    View root = inflater.inflate(Layouts.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
    
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.leftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ViewIds.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.rightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ViewIds.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The cast requires the root itself to
      // be a CardView, which the child lookups do not check.
      return new CardItemBinding((CardView) rootView, icon, leftPanel, thumbnail, title,
          rightPanel, badge, subtitle);
    }
    // For instance, if icon through rightPanel are found but badge is not, id is ViewIds.badge and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
