/*
 * Holds typed references to the sheet_layout root LinearLayout and its accept and decline buttons.
 * bind finds the accept button first and looks for the decline button only once accept is found,
 * then builds the holder. Any miss falls through to the exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder for the views of the sheet_layout layout (the account sheet). */
public final class SheetLayoutBinding implements ViewBinding {
    private final LinearLayout root;
    public final Button acceptButton;
    public final Button declineButton;

    private SheetLayoutBinding(LinearLayout root, Button acceptButton, Button declineButton) {
        this.root = root;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.root;
    }

    public static SheetLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SheetLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SheetLayoutBinding bind(View rootView) {
        // When control reaches the throw, id names the last button searched: accept_button if it
        // was absent, or decline_button if accept was found but decline was not.
        int id = R.id.accept_button;
        // The cast runs on the lookup result, so a view with this id that is not a Button throws
        // ClassCastException rather than the missing-view message.
        Button acceptButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (acceptButton != null) {
            id = R.id.decline_button;
            Button declineButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (declineButton != null) {
                return new SheetLayoutBinding((LinearLayout) rootView, acceptButton, declineButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
