package app.rx;

import handles.EmptyHandle;

/**
 * Represents a complete instance that is shared, stateless and
 * non-disposed.
 */
public final class CompletableEmpty extends reactive.CompletableBase {

    /**
     * One shared instance with no per-observer state. Every observer is completed at once.
     */
    public static final reactive.CompletableBase INSTANCE = new CompletableEmpty();

    private CompletableEmpty() {
    }

    @Override
    public void subscribeObserver(reactive.CompletionObserver observer) {
        EmptyHandle.complete(observer);
    }
}
