/*
 * View binding for the lp_no_credits_warning merge layout, which puts a dismiss button and a
 * message text directly into the caller's parent. inflate attaches the layout and then binds
 * against parent, so the binding's root is that container. bind checks lp_no_credits_dismiss
 * first, then lp_no_credits_message, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the lp_no_credits_warning layout, merged into its parent (the LaunchPad no-credits card). */
public final class LpNoCreditsWarningBinding implements ViewBinding {
    private final ViewGroup root;
    public final com.google.android.material.button.MaterialButton dismissButton;
    public final android.widget.TextView messageText;

    private LpNoCreditsWarningBinding(ViewGroup root, com.google.android.material.button.MaterialButton dismissButton, android.widget.TextView messageText) {
        this.root = root;
        this.dismissButton = dismissButton;
        this.messageText = messageText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ViewGroup getRoot() {
        return this.root;
    }

    /** The layout is a merge: its views are added to [parent]. */
    public static LpNoCreditsWarningBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Fails before inflating, since a merge layout's views need a parent to be attached to.
        if (parent == null) throw new NullPointerException("parent");
        // The views become direct children of parent. Calling this again with the same parent adds
        // a second button and message.
        inflater.inflate(R.layout.lp_no_credits_warning, parent);
        return bind(parent);
    }

    public static LpNoCreditsWarningBinding bind(View rootView) {
        int id;
        id = R.id.lp_no_credits_dismiss;
        com.google.android.material.button.MaterialButton v0 = ViewBindings.findChildViewById(rootView, id);
        if (v0 == null) return missing(rootView, id);
        id = R.id.lp_no_credits_message;
        android.widget.TextView v1 = ViewBindings.findChildViewById(rootView, id);
        if (v1 == null) return missing(rootView, id);
        // The cast requires rootView to be a ViewGroup.
        return new LpNoCreditsWarningBinding((ViewGroup) rootView, v0, v1);
    }

    private static LpNoCreditsWarningBinding missing(View rootView, int id) {
        // Builds the message from the absent id's resource name. This method never returns
        // normally.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
