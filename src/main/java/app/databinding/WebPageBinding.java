/*
 * Binds the web page layout to typed references for a frame layout, a secondary constraint layout,
 * a toolbar and a web view; the root also stands as the main layout. inflate creates the tree
 * without attaching, adds it to a parent if asked, and calls bind, which looks up the four
 * children in a fixed order. The first missing one aborts with a NullPointerException carrying its
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class WebPageBinding implements ViewBinding {
    public final FrameLayout frameLayout;
    /**
     * Refers to the root view; bind passes one object for both.
     */
    public final ConstraintLayout layoutMain;
    public final ConstraintLayout layoutSecondary;
    private final ConstraintLayout root;
    public final Toolbar toolbar;
    public final WebView webView;

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    private WebPageBinding(ConstraintLayout root, FrameLayout frameLayout, ConstraintLayout layoutMain, ConstraintLayout layoutSecondary, Toolbar toolbar, WebView webView) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.layoutMain = layoutMain;
        this.layoutSecondary = layoutSecondary;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach false returns the page root itself for bind; a null parent with attachToParent true
     * fails at addView.
     */
    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebPageBinding bind(View rootView) {
        // id holds the first required view that could not be found
        int id = ViewIds.frame_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            // The root cast happens right after the frame layout is found, so a root of another
            // type throws ClassCastException before the secondary layout, toolbar and web view are
            // checked.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            int id2 = ViewIds.layout_secondary;
            ConstraintLayout layoutSecondary = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id2);
            if (layoutSecondary != null) {
                int id3 = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id3);
                if (toolbar != null) {
                    int id4 = ViewIds.web_view;
                    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id4);
                    if (webView != null) {
                        // The same cast root fills both root and layoutMain.
                        return new WebPageBinding(constraintLayout, frameLayout, constraintLayout, layoutSecondary, toolbar, webView);
                    }
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // For example, no toolbar leaves id at id3 and the web view is never looked up; the ID
        // becomes a resource name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
