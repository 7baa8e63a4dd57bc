/*
 * Binds lp_input_text, a layout whose views are merged straight into a parent. inflate adds them
 * to the given parent, and bind looks the seven views up under that parent. The binding's root is
 * therefore the parent itself, not a view of this layout, and getRoot returns that parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the lp_input_text layout, merged into its parent LPInputText. */
public final class LpInputTextBinding implements ViewBinding {
    private final ViewGroup root;
    public final AppCompatEditText lpInputText;
    public final ImageButton micButton;
    public final ImageButton clearButton;
    public final ImageButton stopButton;
    public final TextView loadingFeedback;
    public final LinearLayout strokeContainer;
    public final LinearLayout listeningLayout;

    private LpInputTextBinding(ViewGroup root, AppCompatEditText lpInputText, ImageButton micButton, ImageButton clearButton, ImageButton stopButton, TextView loadingFeedback, LinearLayout strokeContainer, LinearLayout listeningLayout) {
        this.root = root;
        this.lpInputText = lpInputText;
        this.micButton = micButton;
        this.clearButton = clearButton;
        this.stopButton = stopButton;
        this.loadingFeedback = loadingFeedback;
        this.strokeContainer = strokeContainer;
        this.listeningLayout = listeningLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }

    /** The layout is a merge: its views are added to [parent]. */
    public static LpInputTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.lp_input_text, parent);
        return bind(parent);
    }

    /**
     * rootView must be a ViewGroup, since it is cast at the end; when called from inflate it is
     * the parent. The ids order fixes the casts: 0 is the edit text; 1 to 3 are the mic, clear and
     * stop buttons; 4 is the loading text; 5 and 6 are the stroke and listening layouts. The first
     * missing id throws.
     */
    public static LpInputTextBinding bind(View rootView) {
        int[] ids = {R.id.lp_input_edit, R.id.lp_input_mic, R.id.lp_input_clear, R.id.lp_input_stop,
                R.id.lp_input_loading_feedback, R.id.lp_input_stroke_container, R.id.lp_input_listening_layout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new LpInputTextBinding((ViewGroup) rootView, (AppCompatEditText) views[0], (ImageButton) views[1],
                (ImageButton) views[2], (ImageButton) views[3], (TextView) views[4], (LinearLayout) views[5], (LinearLayout) views[6]);
    }
}
