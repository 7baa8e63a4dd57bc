package app.rx;

import java.util.concurrent.Callable;

import checks.NullChecks;
import errors.FatalErrors;
import handles.EmptyHandle;

/**
 * Calls a Callable for every individual observer to return the actual
 * source to be subscribed to.
 */
public final class CompletableDefer extends reactive.CompletableBase {

    final Callable<? extends reactive.CompletionSource> supplier;

    public CompletableDefer(Callable<? extends reactive.CompletionSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected void subscribeObserver(reactive.CompletionObserver observer) {
        reactive.CompletionSource c;

        try {
            c = (reactive.CompletionSource) NullChecks.requireNonNull(supplier.call(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable ex) {
            // Fatal errors are rethrown. Any other failure, including a null source, reaches the
            // observer as an error and nothing is subscribed.
            FatalErrors.throwIfFatal(ex);
            EmptyHandle.error(ex, observer);
            return;
        }
        c.subscribe(observer);
    }
}
