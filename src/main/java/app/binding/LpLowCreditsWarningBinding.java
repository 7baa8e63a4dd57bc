/*
 * View binding for the lp_low_credits_warning merge layout. Its button, title and message are
 * inflated straight into the given parent, which then serves as this binding's root. bind looks
 * the three views up in order and throws on the first one absent, so a constructed binding holds
 * all three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the lp_low_credits_warning layout, merged into its parent (the LaunchPad low-credits card). */
public final class LpLowCreditsWarningBinding implements ViewBinding {
    private final ViewGroup root;
    public final com.google.android.material.button.MaterialButton lpCreditsButton;
    public final android.widget.TextView creditsTitle;
    public final android.widget.TextView creditsMessage;

    private LpLowCreditsWarningBinding(ViewGroup root, com.google.android.material.button.MaterialButton lpCreditsButton, android.widget.TextView creditsTitle, android.widget.TextView creditsMessage) {
        this.root = root;
        this.lpCreditsButton = lpCreditsButton;
        this.creditsTitle = creditsTitle;
        this.creditsMessage = creditsMessage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ViewGroup getRoot() {
        return this.root;
    }

    /** The layout is a merge: its views are added to [parent]. */
    public static LpLowCreditsWarningBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout has no root of its own. This rejects a null parent with a plain message,
        // instead of the InflateException the inflater would raise.
        if (parent == null) throw new NullPointerException("parent");
        // The two-argument inflate attaches to parent, as a merge layout requires. The returned
        // parent is ignored.
        inflater.inflate(R.layout.lp_low_credits_warning, parent);
        return bind(parent);
    }

    /**
     * Can also wrap a parent whose children are already inflated. rootView must be a ViewGroup, or
     * the cast at the end throws.
     */
    public static LpLowCreditsWarningBinding bind(View rootView) {
        // id is reassigned before each lookup, so a failure reports exactly the id that was
        // searched for.
        int id;
        id = R.id.lp_credits_button;
        com.google.android.material.button.MaterialButton v0 = ViewBindings.findChildViewById(rootView, id);
        // missing always throws. Its return type only lets the call sit in a return statement.
        if (v0 == null) return missing(rootView, id);
        id = R.id.lp_credits_title;
        android.widget.TextView v1 = ViewBindings.findChildViewById(rootView, id);
        if (v1 == null) return missing(rootView, id);
        id = R.id.lp_credits_message;
        android.widget.TextView v2 = ViewBindings.findChildViewById(rootView, id);
        if (v2 == null) return missing(rootView, id);
        // The root is the caller's container, not a view of this layout.
        return new LpLowCreditsWarningBinding((ViewGroup) rootView, v0, v1, v2);
    }

    private static LpLowCreditsWarningBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
