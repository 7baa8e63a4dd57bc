/*
 * Emits the one stored Throwable to every observer, giving each an empty disposable through
 * onSubscribe before onError.
 */
package app.rx;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * Signals a constant error to each observer.
 */
public final class CompletableError extends io.reactivex.rxjava3.core.Completable {

    final Throwable error;

    public CompletableError(Throwable error) {
        this.error = error;
    }

    @Override
    protected void subscribeActual(io.reactivex.rxjava3.core.CompletableObserver observer) {
        EmptyDisposable.error(error, observer);
    }
}
