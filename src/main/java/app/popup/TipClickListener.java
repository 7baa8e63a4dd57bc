/*
 * Click listener that passes each click, with its stored TipClickCallback and tooltip, to the
 * static Tooltip.onTipClicked. The clicked view goes along unchanged, so Tooltip decides what
 * happens next.
 */
package app.popup;

import android.view.View;

/**
 * A View.OnClickListener that forwards clicks to the tooltip.
 */
public final class TipClickListener implements View.OnClickListener {

    public final Tooltip tooltip;

    private final TipClickCallback onBalloonClickListener;

    public TipClickListener(TipClickCallback onBalloonClickListener, Tooltip tooltip) {
        this.onBalloonClickListener = onBalloonClickListener;
        this.tooltip = tooltip;
    }

    @Override
    public final void onClick(View view) {
        Tooltip.onTipClicked(onBalloonClickListener, tooltip, view);
    }
}
