package app.callback;

/**
 * Callback for a result, an error and cancellation.
 */
public interface CompletionListener {

    /**
     * Called when some error occurred.
     */
    void onError();

    /**
     * Called with the recognised text.
     *
     * @param text Text recognised
     */
    void onResult(String text);

    /**
     * Called when canceled.
     */
    void onCancel();

}
