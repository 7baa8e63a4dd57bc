/*
 * Calls the supplier anew for every subscriber at subscribe time and subscribes the observer
 * directly to the source it returns.
 */
package app.rx;

import java.util.concurrent.Callable;

import java.util.Objects;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * Calls a Callable for every individual observer to return the actual
 * source to be subscribed to.
 */
public final class CompletableDefer extends io.reactivex.rxjava3.core.Completable {

    final Callable<? extends io.reactivex.rxjava3.core.CompletableSource> supplier;

    public CompletableDefer(Callable<? extends io.reactivex.rxjava3.core.CompletableSource> supplier) {
        this.supplier = supplier;
    }

    @Override
    protected void subscribeActual(io.reactivex.rxjava3.core.CompletableObserver observer) {
        io.reactivex.rxjava3.core.CompletableSource c;

        try {
            c = (io.reactivex.rxjava3.core.CompletableSource) Objects.requireNonNull(supplier.call(), "The completableSupplier returned a null CompletableSource");
        } catch (Throwable ex) {
            // Fatal errors such as VirtualMachineError are rethrown. Any other throwable, a null
            // result included, reaches the observer as onSubscribe then onError, and no source is
            // subscribed.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }
        c.subscribe(observer);
    }
}
