/*
 * Binds the launchpad_onboarding layout. inflate builds it, and bind finds the next Button under
 * the FrameLayout root by id and wraps both. When the button is absent, bind throws through
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the launchpad_onboarding layout. */
public final class LaunchpadOnboardingBinding implements ViewBinding {
    private final android.widget.FrameLayout root;
    public final android.widget.Button nextButton;

    private LaunchpadOnboardingBinding(android.widget.FrameLayout root, android.widget.Button nextButton) {
        this.root = root;
        this.nextButton = nextButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public android.widget.FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so nothing is attached and no parent layout params apply.
     */
    public static LaunchpadOnboardingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. The root is added after inflation, and bind
     * runs on it either way.
     */
    public static LaunchpadOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.launchpad_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LaunchpadOnboardingBinding bind(View rootView) {
        int id;
        id = R.id.lp_onboarding_next_button;
        View v0 = ViewBindings.findChildViewById(rootView, id);
        if (v0 == null) return missing(rootView, id);
        // Fails with ClassCastException if the root is not a FrameLayout or if
        // lp_onboarding_next_button is not a Button.
        return new LaunchpadOnboardingBinding((android.widget.FrameLayout) rootView, (android.widget.Button) v0);
    }

    /**
     * Always throws. getResourceName turns the id into its full name, and the return type only
     * lets bind write return missing(...).
     */
    private static LaunchpadOnboardingBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
