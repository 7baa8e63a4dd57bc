/*
 * Click listener that passes each click, together with its stored callback and tooltip, to the
 * static Tooltip.onActionClicked. The listener keeps no state of its own, so all click handling
 * lives in Tooltip.
 */
package app.popup;

import android.view.View;

/**
 * A View.OnClickListener that forwards clicks to the tooltip.
 */
public final class AnchorClickListener implements View.OnClickListener {

    public final Tooltip tooltip;

    private final ActionCallback onBalloonClickListener;

    public AnchorClickListener(ActionCallback onBalloonClickListener, Tooltip tooltip) {
        this.onBalloonClickListener = onBalloonClickListener;
        this.tooltip = tooltip;
    }

    @Override
    public final void onClick(View view) {
        Tooltip.onActionClicked(onBalloonClickListener, tooltip, view);
    }
}
