/*
 * Binds a layout holding a toolbar and a web view to typed references, with the root itself also
 * exposed as layout. inflate creates the tree unattached, adds it to a parent when asked, and
 * passes the root to bind, which finds both children and wraps them. A missing child ends in a
 * NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class WebToolbarBinding implements ViewBinding {
    /**
     * Same object as root.
     */
    public final ConstraintLayout layout;
    private final ConstraintLayout root;
    public final Toolbar toolbar;
    public final WebView webView;

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    private WebToolbarBinding(ConstraintLayout root, ConstraintLayout layout, Toolbar toolbar, WebView webView) {
        this.root = root;
        this.layout = layout;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static WebToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.web_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebToolbarBinding bind(View rootView) {
        // The root cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if a child is also missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        // id holds the first required view that could not be found
        int id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            int id2 = ViewIds.toolbar_web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id2);
            if (webView != null) {
                return new WebToolbarBinding(constraintLayout, constraintLayout, toolbar, webView);
            }
            id = id2;
        }
        // If the toolbar is missing, the web view is not looked up and id keeps the toolbar ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
