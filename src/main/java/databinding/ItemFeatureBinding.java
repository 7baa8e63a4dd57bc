/*
 * Binds one dashboard feature card. inflate builds the item_feature layout and passes its root to
 * bind. bind looks up the icon, the icon's background frame and the label by id, and keeps them in
 * final fields. The three checks run in a fixed order and the first miss throws, so every built
 * instance holds all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/**
 * Typed holder for the item_feature layout: one card of the dashboard feature grid.
 */
public final class ItemFeatureBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView icon;
    public final FrameLayout iconBackground;
    public final TextView label;

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    private ItemFeatureBinding(ConstraintLayout root, ImageView icon, FrameLayout iconBackground, TextView label) {
        this.root = root;
        this.icon = icon;
        this.iconBackground = iconBackground;
        this.label = label;
    }

    /**
     * With attachToParent true, parent must be non-null or addView fails. The root is inflated
     * unattached and added only afterwards, but parent still supplies its layout params.
     */
    public static ItemFeatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup, so the exception names the view that was actually
     * absent. For example, if the icon is found but the background is not, the message carries
     * feature_icon_background. A root that is not a ConstraintLayout fails the final cast with
     * ClassCastException.
     */
    public static ItemFeatureBinding bind(View rootView) {
        int id = R.id.feature_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.feature_icon_background;
            FrameLayout iconBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconBackground != null) {
                id = R.id.feature_label;
                TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    return new ItemFeatureBinding((ConstraintLayout) rootView, icon, iconBackground, label);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
