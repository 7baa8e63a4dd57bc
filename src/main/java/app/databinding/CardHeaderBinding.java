/*
 * Binds the card header layout to typed references: inflate builds the view tree and hands its
 * root to bind, which looks up five required children by ID and wraps them with the root in an
 * immutable holder. A missing child stops the lookup and throws a NullPointerException naming that
 * child's resource, so callers get either a fully set binding or an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import res.Layouts;
import res.ViewIds;

public final class CardHeaderBinding implements ViewBinding {
    public final CardView cardView;
    public final FragmentContainerView fragmentContainer;
    public final ImageView imageView;
    /**
     * Same object as root; bind passes the root view for both.
     */
    public final ConstraintLayout layout;
    private final ConstraintLayout root;
    public final View separator;
    public final MaterialToolbar toolbar;

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    private CardHeaderBinding(ConstraintLayout root, CardView cardView, ImageView imageView, FragmentContainerView fragmentContainer, MaterialToolbar toolbar, ConstraintLayout layout, View separator) {
        this.root = root;
        this.cardView = cardView;
        this.imageView = imageView;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.layout = layout;
        this.separator = separator;
    }

    public static CardHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false makes inflate return the layout's own root, which bind needs;
     * when attachToParent is true the root is added afterwards, and a null parent then fails at
     * addView.
     */
    public static CardHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.card_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are checked in a fixed order: card view, image, fragment container, toolbar,
     * separator. Only the first missing one is reported; for example, a missing toolbar leaves id
     * as id4 and the separator is never looked up.
     */
    public static CardHeaderBinding bind(View rootView) {
        // id holds the first required view that could not be found
        int id = ViewIds.card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            int id2 = ViewIds.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (imageView != null) {
                int id3 = ViewIds.card_fragment_container;
                FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id3);
                if (fragmentContainer != null) {
                    int id4 = ViewIds.card_toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id4);
                    if (toolbar != null) {
                        // The root must be a ConstraintLayout; this cast runs only once the first
                        // four children are found, so a missing child is reported before a wrong
                        // root type.
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                        int id5 = ViewIds.card_separator;
                        View separator = ViewBindings.findChildViewById(rootView, id5);
                        if (separator != null) {
                            return new CardHeaderBinding((ConstraintLayout) rootView, cardView, imageView, fragmentContainer, toolbar, constraintLayout, separator);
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
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
