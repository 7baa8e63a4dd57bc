/*
 * Subscribes to the wrapped Completable source on the given scheduler instead of the caller's
 * thread. subscribeActual first hands the downstream observer a ComposeObserver, then schedules
 * that observer as a Runnable. Its run method subscribes upstream, and completion or error pass
 * straight through to the downstream observer.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;
import io.reactivex.rxjava3.core.Scheduler;

/**
 * Subscribes to a source on the given scheduler.
 */
public final class CompletableCompose extends io.reactivex.rxjava3.core.Completable {

    final io.reactivex.rxjava3.core.CompletableSource source;

    final Scheduler scheduler;

    public CompletableCompose(io.reactivex.rxjava3.core.CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(io.reactivex.rxjava3.core.CompletableObserver observer) {
        ComposeObserver parent = new ComposeObserver(observer, source);
        // onSubscribe comes before scheduling, so the observer can dispose before the source is
        // ever subscribed.
        observer.onSubscribe(parent);

        Disposable d = scheduler.scheduleDirect(parent);
        // If dispose already ran, SequentialDisposable.replace disposes this scheduled task at
        // once, which cancels the pending subscription.
        parent.resources.replace(d);
    }

    /**
     * The AtomicReference holds the upstream disposable set by onSubscribe, while resources holds
     * the scheduled task.
     */
    static final class ComposeObserver
    extends AtomicReference<Disposable>
    implements io.reactivex.rxjava3.core.CompletableObserver, Disposable, Runnable {

        final io.reactivex.rxjava3.core.CompletableObserver downstream;
        final io.reactivex.rxjava3.core.CompletableSource source;
        final SequentialDisposable resources;

        ComposeObserver(io.reactivex.rxjava3.core.CompletableObserver actual, io.reactivex.rxjava3.core.CompletableSource source) {
            this.downstream = actual;
            this.source = source;
            resources = new SequentialDisposable();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            resources.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce disposes a second disposable and reports that second call to RxJavaPlugins.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void run() {
            source.subscribe(this);
        }
    }
}
