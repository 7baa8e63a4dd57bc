/*
 * Binds a web frame layout to typed references for a frame layout, a secondary constraint layout,
 * a toolbar and a web view, with the root itself serving as the main layout. inflate builds the
 * tree unattached, optionally adds it to a parent, and passes the root to bind, which finds the
 * four children in order. A missing child ends the search with a NullPointerException naming its
 * resource.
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

public final class WebFrameBinding implements ViewBinding {
    public final FrameLayout frameLayout;
    /**
     * Same object as root; bind passes the cast root for both.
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

    private WebFrameBinding(ConstraintLayout root, FrameLayout frameLayout, ConstraintLayout layoutMain, ConstraintLayout layoutSecondary, Toolbar toolbar, WebView webView) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.layoutMain = layoutMain;
        this.layoutSecondary = layoutSecondary;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static WebFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach false keeps the returned view the layout root; attachToParent true with a null parent
     * fails at addView.
     */
    public static WebFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.web_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebFrameBinding bind(View rootView) {
        // id holds the first required view that could not be found
        int id = ViewIds.frame_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            // The root must be a ConstraintLayout. This cast runs once the frame layout is found,
            // so a wrong root type throws ClassCastException before the remaining three lookups.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            int id2 = ViewIds.frame_layout_secondary;
            ConstraintLayout layoutSecondary = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id2);
            if (layoutSecondary != null) {
                int id3 = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id3);
                if (toolbar != null) {
                    int id4 = ViewIds.web_view;
                    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id4);
                    if (webView != null) {
                        // constraintLayout fills both root and layoutMain.
                        return new WebFrameBinding(constraintLayout, frameLayout, constraintLayout, layoutSecondary, toolbar, webView);
                    }
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // For example, a missing web view leaves id at id4, which is resolved to its resource name
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
