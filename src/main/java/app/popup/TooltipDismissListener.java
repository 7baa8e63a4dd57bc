/*
 * PopupWindow dismiss listener that forwards each dismissal to the static Tooltip.onDismissed.
 * Unlike the click listeners, it passes the tooltip first and the callback second.
 */
package app.popup;

import android.widget.PopupWindow;

/**
 * A callback invoked when the {@link Tooltip} is dismissed.
 */
public final class TooltipDismissListener implements PopupWindow.OnDismissListener {

    public final Tooltip tooltip;

    private final DismissCallback dismissCallback;

    public TooltipDismissListener(Tooltip tooltip, DismissCallback dismissCallback) {
        this.tooltip = tooltip;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void onDismiss() {
        Tooltip.onDismissed(tooltip, dismissCallback);
    }
}
