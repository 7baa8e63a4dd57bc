package app.popup;

import android.view.View;

/**
 * click callback.
 */
public interface TipClickCallback {

    /**
     * @param view The view that was clicked.
     */
    void onItemClick(View view);

}
