/*
 * Binds the launch_pad_sign_in layout, whose FrameLayout root holds one sign-in Button. inflate
 * builds the view tree, and bind looks the button up by id. If the button is absent, bind throws
 * through missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the launch_pad_sign_in layout. */
public final class LaunchPadSignInBinding implements ViewBinding {
    private final android.widget.FrameLayout root;
    public final android.widget.Button signInButton;

    private LaunchPadSignInBinding(android.widget.FrameLayout root, android.widget.Button signInButton) {
        this.root = root;
        this.signInButton = signInButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public android.widget.FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and leaves the root unattached.
     */
    public static LaunchPadSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. Adding happens after inflation, then bind
     * runs on the root.
     */
    public static LaunchPadSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.launch_pad_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LaunchPadSignInBinding bind(View rootView) {
        int id;
        id = R.id.lp_sign_in_button;
        View v0 = ViewBindings.findChildViewById(rootView, id);
        if (v0 == null) return missing(rootView, id);
        // Fails with ClassCastException if the root is not a FrameLayout or if the view under
        // lp_sign_in_button is not a Button.
        return new LaunchPadSignInBinding((android.widget.FrameLayout) rootView, (android.widget.Button) v0);
    }

    /**
     * Always throws. The return type only lets bind end a failed lookup with return missing(...).
     */
    private static LaunchPadSignInBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
