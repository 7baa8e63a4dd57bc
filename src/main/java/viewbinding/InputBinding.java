/*
 * Gives typed access to the input layout: a button, an LPInputText and two credit warning views.
 * inflate builds the view and passes it to bind, which finds the four children by ID in the order
 * button, input text, low-credits warning, no-credits warning, and wraps them with the
 * ConstraintLayout root. The lookups stop at the first absent child, and bind then throws
 * NullPointerException naming it, so a binding never holds a null child.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.motorola.welvozo.ui.launchpad.customview.LPInputText;
import com.motorola.welvozo.ui.launchpad.customview.LPLowCreditsWarningView;
import com.motorola.welvozo.ui.launchpad.customview.LPNoCreditsWarningView;

import resources.LayoutIds;
import resources.TextToStickerNavigationIds;

public final class InputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LPInputText inputText;

    @NonNull
    public final LPLowCreditsWarningView lowCreditsWarning;

    @NonNull
    public final LPNoCreditsWarningView noCreditsWarning;

    /**
     * The constructor is private, so bind is the only way to create an instance here, and all five
     * references are checked non-null first.
     */
    private InputBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button,
            @NonNull LPInputText inputText,
            @NonNull LPLowCreditsWarningView lowCreditsWarning,
            @NonNull LPNoCreditsWarningView noCreditsWarning
    ) {
        this.rootView = rootView;
        this.button = button;
        this.inputText = inputText;
        this.lowCreditsWarning = lowCreditsWarning;
        this.noCreditsWarning = noCreditsWarning;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static InputBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only sets layout params. The explicit addView below
        // runs only when z is true and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.input, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static InputBinding bind(@NonNull View view) {
        // id is updated before every lookup. If, for example, the low-credits warning is absent,
        // the exception names that ID rather than the button's.
        int id = TextToStickerNavigationIds.inputButton;
        MaterialButton button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = TextToStickerNavigationIds.inputText;
            LPInputText inputText = ViewBindings.findChildViewById(view, id);
            if (inputText != null) {
                id = TextToStickerNavigationIds.lowCreditsWarning;
                LPLowCreditsWarningView lowCreditsWarning = ViewBindings.findChildViewById(view, id);
                if (lowCreditsWarning != null) {
                    id = TextToStickerNavigationIds.noCreditsWarning;
                    LPNoCreditsWarningView noCreditsWarning = ViewBindings.findChildViewById(view, id);
                    if (noCreditsWarning != null) {
                        // The cast needs the passed view to be a ConstraintLayout, or
                        // ClassCastException is thrown.
                        return new InputBinding((ConstraintLayout) view, button, inputText, lowCreditsWarning, noCreditsWarning);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
