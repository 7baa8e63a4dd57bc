/*
 * Holds typed references to the next_move layout's LinearLayout root, its TextView button and the
 * margin views on either side. inflate creates the view and hands it to bind. bind checks the
 * three children in order (start margin, button, end margin) and throws at the first one not
 * found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the next_move layout. */
public final class NextMoveBinding implements ViewBinding {
    private final android.widget.LinearLayout root;
    public final android.view.View nextMoveMarginStart;
    public final android.widget.TextView nextMoveButton;
    public final android.view.View nextMoveMarginEnd;

    private NextMoveBinding(android.widget.LinearLayout root, android.view.View nextMoveMarginStart, android.widget.TextView nextMoveButton, android.view.View nextMoveMarginEnd) {
        this.root = root;
        this.nextMoveMarginStart = nextMoveMarginStart;
        this.nextMoveButton = nextMoveButton;
        this.nextMoveMarginEnd = nextMoveMarginEnd;
    }

    @Override // androidx.viewbinding.ViewBinding
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }

    public static NextMoveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it after
     * inflating with attachment off.
     */
    public static NextMoveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.next_move, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NextMoveBinding bind(View rootView) {
        int id;
        id = R.id.next_move_margin_start;
        View v0 = ViewBindings.findChildViewById(rootView, id);
        if (v0 == null) return missing(rootView, id);
        // id is reassigned before each lookup, so a failed check passes missing the id that was
        // just searched. If only the end margin is absent, the message names next_move_margin_end.
        id = R.id.next_move_button;
        View v1 = ViewBindings.findChildViewById(rootView, id);
        if (v1 == null) return missing(rootView, id);
        id = R.id.next_move_margin_end;
        View v2 = ViewBindings.findChildViewById(rootView, id);
        if (v2 == null) return missing(rootView, id);
        return new NextMoveBinding((android.widget.LinearLayout) rootView, (android.view.View) v0, (android.widget.TextView) v1, (android.view.View) v2);
    }

    /**
     * Always throws. The return type exists only so bind can end in a return statement.
     */
    private static NextMoveBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
