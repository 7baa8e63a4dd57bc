package app.rx;

import disposal.DisposableHandle;
import disposal.DisposableHandles;
import errors.FatalErrors;
import functions.ThrowingAction;
import plugins.ErrorHooks;

/**
 * Execute an action and signal its exception or complete the observer.
 */
public final class CompletableFromRunnable extends reactive.CompletableBase {

    final ThrowingAction action;

    public CompletableFromRunnable(ThrowingAction action) {
        this.action = action;
    }

    @Override
    protected void subscribeObserver(reactive.CompletionObserver observer) {
        DisposableHandle d = DisposableHandles.empty();
        // The observer gets its handle before the action runs, so it can dispose mid-run and
        // suppress the outcome.
        observer.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable ex) {
            FatalErrors.throwIfFatal(ex);
            // Once disposed, the observer must not be signalled, so the error goes to the global
            // hook and is not lost.
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                ErrorHooks.onError(ex);
            }
            return;
        }
        // Completion is dropped when the observer disposed while the action was running.
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
