/*
 * Holds typed references to the drawer_menu layout's NestedScrollView root and its sign-in,
 * gallery, help, feedback and about views. inflate creates the view and passes it to bind. bind
 * resolves eight child ids in one loop, then builds the holder, throwing if any child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the drawer_menu layout (the dashboard's drawer). */
public final class DrawerMenuBinding implements ViewBinding {
    private final NestedScrollView root;
    public final NestedScrollView nestedScrollView;
    public final View signInBtn;
    public final TextView signInName;
    public final TextView signInEmail;
    public final View checkIcon;
    public final View galleryBtn;
    public final View helpBtn;
    public final View feedbackBtn;
    public final View aboutBtn;

    private DrawerMenuBinding(NestedScrollView root, View signInBtn, TextView signInName, TextView signInEmail,
            View checkIcon, View galleryBtn, View helpBtn, View feedbackBtn, View aboutBtn) {
        this.root = root;
        // nestedScrollView is the same object as root, so both fields refer to one view.
        this.nestedScrollView = root;
        this.signInBtn = signInBtn;
        this.signInName = signInName;
        this.signInEmail = signInEmail;
        this.checkIcon = checkIcon;
        this.galleryBtn = galleryBtn;
        this.helpBtn = helpBtn;
        this.feedbackBtn = feedbackBtn;
        this.aboutBtn = aboutBtn;
    }

    @Override // androidx.viewbinding.ViewBinding
    public NestedScrollView getRoot() {
        return this.root;
    }

    public static DrawerMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawerMenuBinding bind(View rootView) {
        // The order of ids fixes which index in views feeds which constructor parameter. Indices 1
        // and 2 are cast to TextView, so reordering this array without reordering the constructor
        // call mismatches fields or throws ClassCastException.
        int[] ids = {R.id.sign_in_btn, R.id.sign_in_name, R.id.sign_in_email, R.id.check_icon,
                R.id.gallery_btn, R.id.help_btn, R.id.feedback_btn, R.id.about_btn};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first absent child, so only that id appears in the message
            // even if later ones are also missing. For example, with gallery_btn absent at index
            // 4, indices 5 to 7 are never searched.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new DrawerMenuBinding((NestedScrollView) rootView, views[0], (TextView) views[1],
                (TextView) views[2], views[3], views[4], views[5], views[6], views[7]);
    }
}
