/*
 * Binds the launch_pad layout. inflate builds the layout and passes its root to bind. bind
 * resolves six child views by id in a fixed order and wraps them together with the FrameLayout
 * root. A lookup that finds nothing ends in missing, which throws, so no instance exists without
 * every view. Two of the views are kept as RecyclerView: rvFeatures from lp_rv_features and
 * features from lp_suggestions. The other four are kept as plain View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the launch_pad layout. */
public final class LaunchPadBinding implements ViewBinding {
    private final android.widget.FrameLayout root;
    public final android.view.View lpFeaturesContainer;
    public final androidx.recyclerview.widget.RecyclerView rvFeatures;
    public final androidx.recyclerview.widget.RecyclerView features;
    public final android.view.View botTextNavIcon;
    public final android.view.View lpDisclaimerContainer;
    public final android.view.View clAllowButton;

    private LaunchPadBinding(android.widget.FrameLayout root, android.view.View lpFeaturesContainer, androidx.recyclerview.widget.RecyclerView rvFeatures, androidx.recyclerview.widget.RecyclerView features, android.view.View botTextNavIcon, android.view.View lpDisclaimerContainer, android.view.View clAllowButton) {
        this.root = root;
        this.lpFeaturesContainer = lpFeaturesContainer;
        this.rvFeatures = rvFeatures;
        this.features = features;
        this.botTextNavIcon = botTextNavIcon;
        this.lpDisclaimerContainer = lpDisclaimerContainer;
        this.clAllowButton = clAllowButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public android.widget.FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root takes no layout params from one and is attached
     * nowhere.
     */
    public static LaunchPadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The root is added only after inflation, and
     * bind runs on it either way.
     */
    public static LaunchPadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.launch_pad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of the lookups decides only which missing id is reported, because the first null
     * stops the method. The casts all happen at the end, so a view of the wrong type or a root
     * that is not a FrameLayout throws ClassCastException there.
     */
    public static LaunchPadBinding bind(View rootView) {
        int id;
        id = R.id.lp_features_container;
        View v0 = ViewBindings.findChildViewById(rootView, id);
        if (v0 == null) return missing(rootView, id);
        id = R.id.lp_rv_features;
        View v1 = ViewBindings.findChildViewById(rootView, id);
        if (v1 == null) return missing(rootView, id);
        id = R.id.lp_suggestions;
        View v2 = ViewBindings.findChildViewById(rootView, id);
        if (v2 == null) return missing(rootView, id);
        id = R.id.lp_bot_text_nav_icon;
        View v3 = ViewBindings.findChildViewById(rootView, id);
        if (v3 == null) return missing(rootView, id);
        id = R.id.lp_disclaimer_container;
        View v4 = ViewBindings.findChildViewById(rootView, id);
        if (v4 == null) return missing(rootView, id);
        id = R.id.lp_allow_button;
        View v5 = ViewBindings.findChildViewById(rootView, id);
        if (v5 == null) return missing(rootView, id);
        return new LaunchPadBinding((android.widget.FrameLayout) rootView, (android.view.View) v0, (androidx.recyclerview.widget.RecyclerView) v1, (androidx.recyclerview.widget.RecyclerView) v2, (android.view.View) v3, (android.view.View) v4, (android.view.View) v5);
    }

    /**
     * Never returns normally. Its return type lets each failed check in bind read return
     * missing(...) and leave the method. getResourceName turns the int id into its full resource
     * name for the message.
     */
    private static LaunchPadBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
