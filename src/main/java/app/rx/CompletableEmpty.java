package app.rx;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * Represents a complete instance that is shared, stateless and
 * non-disposed.
 */
public final class CompletableEmpty extends io.reactivex.rxjava3.core.Completable {

    /**
     * One shared instance with no per-observer state. Every observer is completed at once.
     */
    public static final io.reactivex.rxjava3.core.Completable INSTANCE = new CompletableEmpty();

    private CompletableEmpty() {
    }

    @Override
    public void subscribeActual(io.reactivex.rxjava3.core.CompletableObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
