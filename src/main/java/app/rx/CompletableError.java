package app.rx;

import handles.EmptyHandle;

/**
 * Signals a constant error to each observer.
 */
public final class CompletableError extends reactive.CompletableBase {

    final Throwable error;

    /**
     * The same Throwable instance goes to every observer that subscribes.
     */
    public CompletableError(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeObserver(reactive.CompletionObserver observer) {
        EmptyHandle.error(error, observer);
    }
}
