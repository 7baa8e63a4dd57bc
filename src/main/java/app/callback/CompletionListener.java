package app.callback;

/**
 * Callback for completion, failure and cancellation.
 */
public interface CompletionListener {

    /**
     * Called on completion.
     */
    void onComplete();

    /**
     * Called when some error occurred.
     *
     * @param exception Exception occurred
     */
    void onFailure(String exception);

    /**
     * Called when canceled.
     */
    void onCancel();

}
