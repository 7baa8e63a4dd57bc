package app.popup;

/**
 * click callback.
 */
public interface ActionCallback {
    /**
     * No arguments are passed, so implementations cannot tell what triggered them.
     */
    void onAction();
}
