/*
 * Holds typed references to the item layout's LinearLayout root and its six children: the start
 * and end margin views, the click target, the icon background, the icon image and the title text.
 * inflate creates the view and hands it to bind. bind looks up each child by id in layout order
 * and stops at the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the item layout. */
public final class ItemBinding implements ViewBinding {
    private final android.widget.LinearLayout root;
    public final android.view.View marginStart;
    public final android.view.View clickTarget;
    public final android.view.View background;
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.view.View marginEnd;

    private ItemBinding(android.widget.LinearLayout root, android.view.View marginStart, android.view.View clickTarget, android.view.View background, android.widget.ImageView icon, android.widget.TextView title, android.view.View marginEnd) {
        this.root = root;
        this.marginStart = marginStart;
        this.clickTarget = clickTarget;
        this.background = background;
        this.icon = icon;
        this.title = title;
        this.marginEnd = marginEnd;
    }

    @Override // androidx.viewbinding.ViewBinding
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }

    public static ItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated against parent for its layout params but is added to it only when
     * attachToParent is true, and parent must then be non-null.
     */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBinding bind(View rootView) {
        int id;
        id = R.id.item_margin_start;
        View v0 = ViewBindings.findChildViewById(rootView, id);
        // missing never returns normally, so each return missing(...) ends bind with an exception.
        // The return keeps the remaining lookups from running.
        if (v0 == null) return missing(rootView, id);
        id = R.id.item_click_target;
        View v1 = ViewBindings.findChildViewById(rootView, id);
        if (v1 == null) return missing(rootView, id);
        id = R.id.item_icon_background;
        View v2 = ViewBindings.findChildViewById(rootView, id);
        if (v2 == null) return missing(rootView, id);
        id = R.id.item_icon_image;
        View v3 = ViewBindings.findChildViewById(rootView, id);
        if (v3 == null) return missing(rootView, id);
        id = R.id.item_title_text;
        View v4 = ViewBindings.findChildViewById(rootView, id);
        if (v4 == null) return missing(rootView, id);
        id = R.id.item_margin_end;
        View v5 = ViewBindings.findChildViewById(rootView, id);
        if (v5 == null) return missing(rootView, id);
        // v3 must be an ImageView and v4 a TextView, or these casts throw ClassCastException. The
        // other children are kept as plain views.
        return new ItemBinding((android.widget.LinearLayout) rootView, (android.view.View) v0, (android.view.View) v1, (android.view.View) v2, (android.widget.ImageView) v3, (android.widget.TextView) v4, (android.view.View) v5);
    }

    /**
     * Turns the id into its full resource name for the message and throws NullPointerException.
     * The ItemBinding return type lets callers write it as a return statement.
     */
    private static ItemBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
