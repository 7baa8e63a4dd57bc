package http;

import okhttp3.Callback;
import okhttp3.Request;

/**
 * A call that executes a {@link Request}. The call can be enqueued and canceled.
 */
public interface Call extends Cloneable {

    /** Returns the request of this call */
    Request request();

    /** Delivers the response to the callback */
    void enqueue(final Callback callback);

    /** Cancels call */
    void cancel();

    /** Returns whether the call has been executed */
    boolean isExecuted();

    /** Call factory */
    interface CallFactory {
        /**
         * Creates a new call that will execute the given request.
         */
        Call newCall(Request request);
    }
}
