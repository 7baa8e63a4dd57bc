/*
 * Gives a typed FrameLayout root for the track_option layout and nothing else. inflate always
 * inflates without attaching, then calls addView on parent only if attachToParent is true, so
 * parent must be non-null in that case. A root that is not a FrameLayout throws
 * ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.motorola.welvozo.R;

/** Typed holder of the track_option layout (a track row of app.options.OptionListAdapter). */
public final class TrackOptionBinding implements ViewBinding {
    private final FrameLayout root;

    private TrackOptionBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static TrackOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.track_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TrackOptionBinding((FrameLayout) root);
    }
}
