/*
 * Binds the list item card layout to typed references for an icon, title and subtitle texts, an
 * action button and an extra nested layout. inflate creates the tree unattached, optionally adds
 * it to a parent, and passes the root to bind. bind finds the five children in order and wraps
 * them with the root. A missing child stops the search and throws a NullPointerException naming
 * its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class ItemCardBinding implements ViewBinding {
    public final AppCompatButton actionButton;
    public final AppCompatImageView imageIcon;
    public final ConstraintLayout layoutExtra;
    private final ConstraintLayout root;
    public final TextView textSubtitle;
    public final TextView textTitle;

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    private ItemCardBinding(ConstraintLayout root, AppCompatImageView imageIcon, TextView textTitle, TextView textSubtitle, AppCompatButton actionButton, ConstraintLayout layoutExtra) {
        this.root = root;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.actionButton = actionButton;
        this.layoutExtra = layoutExtra;
    }

    public static ItemCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach false makes inflate return the card root for bind; attachToParent true with a null
     * parent fails at addView.
     */
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go icon, title, subtitle, action button, extra layout, each only after the previous
     * one succeeded; for example, no action button leaves id at id4 and the extra layout is not
     * looked up.
     */
    public static ItemCardBinding bind(View rootView) {
        // id holds the first required view that could not be found
        int id = ViewIds.item_icon;
        AppCompatImageView imageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageIcon != null) {
            int id2 = ViewIds.item_title;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (textTitle != null) {
                int id3 = ViewIds.item_subtitle;
                TextView textSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (textSubtitle != null) {
                    int id4 = ViewIds.item_action_button;
                    AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id4);
                    if (actionButton != null) {
                        int id5 = ViewIds.layout_extra;
                        ConstraintLayout layoutExtra = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id5);
                        if (layoutExtra != null) {
                            // The root cast to ConstraintLayout happens only after every child is
                            // found, so missing children are reported first.
                            return new ItemCardBinding((ConstraintLayout) rootView, imageIcon, textTitle, textSubtitle, actionButton, layoutExtra);
                        }
                        id = id5;
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // The recorded ID becomes its resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
