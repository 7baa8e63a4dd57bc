package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import disposal.DisposableHandle;
import handles.HandleHelper;
import handles.SequentialHandle;
import reactive.TaskScheduler;

/**
 * Subscribes to a source on the given scheduler.
 */
public final class CompletableCompose extends reactive.CompletableBase {

    final reactive.CompletionSource source;

    final TaskScheduler scheduler;

    public CompletableCompose(reactive.CompletionSource source, TaskScheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeObserver(reactive.CompletionObserver observer) {
        // The observer receives the wrapper before scheduling, so it can dispose even while the
        // task is still pending.
        ComposeObserver parent = new ComposeObserver(observer, source);
        observer.onSubscribe(parent);

        DisposableHandle d = scheduler.schedule(parent);
        // Keeps the scheduled task's handle so dispose() cancels it too. A dispose arriving before
        // this line also disposes the handle stored here.
        parent.resources.replace(d);
    }

    /**
     * Serves as the scheduled task, the upstream observer and the downstream's handle. The
     * AtomicReference holds the upstream subscription.
     */
    static final class ComposeObserver
    extends AtomicReference<DisposableHandle>
    implements reactive.CompletionObserver, DisposableHandle, Runnable {

        final reactive.CompletionObserver downstream;
        final reactive.CompletionSource source;
        final SequentialHandle resources;

        ComposeObserver(reactive.CompletionObserver actual, reactive.CompletionSource source) {
            this.downstream = actual;
            this.source = source;
            resources = new SequentialHandle();
        }

        @Override
        public void dispose() {
            // Disposes both the upstream subscription and the pending task, so disposal works
            // before and after run.
            HandleHelper.dispose(this);
            resources.dispose();
        }

        @Override
        public boolean isDisposed() {
            return HandleHelper.isDisposed(get());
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
        public void onSubscribe(DisposableHandle d) {
            // setOnce keeps only the first upstream handle.
            HandleHelper.setOnce(this, d);
        }

        @Override
        public void run() {
            // Runs on the scheduler, so subscribing to the source happens on that scheduler's
            // thread.
            source.subscribe(this);
        }
    }
}
