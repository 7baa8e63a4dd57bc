/*
 * Wraps the section_option layout so a caller gets its root typed as a FrameLayout, with no child
 * views looked up. inflate builds the view against parent for its layout params and adds it to
 * parent only when asked. The layout's root must be a FrameLayout, or the cast throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.motorola.welvozo.R;

/** Typed holder of the section_option layout (a section row of app.options.OptionListAdapter). */
public final class SectionOptionBinding implements ViewBinding {
    private final FrameLayout root;

    private SectionOptionBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static SectionOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SectionOptionBinding((FrameLayout) root);
    }
}
