/*
 * Runs the action synchronously on the subscribing thread and signals either completion or the
 * thrown error.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Execute an action and signal its exception or complete the observer.
 */
public final class CompletableFromRunnable extends io.reactivex.rxjava3.core.Completable {

    final Action action;

    public CompletableFromRunnable(Action action) {
        this.action = action;
    }

    @Override
    protected void subscribeActual(io.reactivex.rxjava3.core.CompletableObserver observer) {
        // The observer receives the disposable before the action runs, so it can cancel; signals
        // are sent only if it has not.
        Disposable d = Disposable.empty();
        observer.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                // An error raised after disposal cannot go downstream, so it goes to the global
                // RxJavaPlugins handler instead of being lost.
                RxJavaPlugins.onError(ex);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
