/*
 * Gives typed access to the card layout's views. inflate builds the view tree from the card layout
 * and passes its root to bind, which finds the button, icon, subtitle and title children by ID and
 * stores them with the CardView root in an immutable binding. Only bind calls the private
 * constructor, so every instance holds four non-null children. A missing child makes bind throw
 * NullPointerException naming the first ID it failed to find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.TextToStickerNavigationIds;

public final class CardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private CardBinding(
            @NonNull CardView rootView,
            @NonNull MaterialButton button,
            @NonNull ImageView icon,
            @NonNull TextView subtitleText,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflated view gets no layout params from a container and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // params. Attaching happens below only when z is true, and then viewGroup must be
        // non-null.
        View inflate = layoutInflater.inflate(LayoutIds.card, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CardBinding bind(@NonNull View view) {
        // id is set before each lookup, so after a failed lookup it still holds the missing
        // child's ID for the error message; the lookups stop at the first miss.
        int id = TextToStickerNavigationIds.cardButton;
        MaterialButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = TextToStickerNavigationIds.cardIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = TextToStickerNavigationIds.cardSubtitle;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = TextToStickerNavigationIds.cardTitle;
                    TextView titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        // The cast requires the passed view to be a CardView, otherwise it throws
                        // ClassCastException.
                        return new CardBinding((CardView) view, button, icon, subtitleText, titleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
