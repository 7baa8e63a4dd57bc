package http;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor receives the chain and returns a response; Chain.proceed forwards a request
 * onward.
 */
public interface Interceptor {

    /** Intercept the chain */
    Response intercept(final Chain chain);

    /** Chain interface */
    interface Chain {
        /** Return the request for the chain */
        Request request();

        /** Proceed with the request and return the response */
        Response proceed(final Request request);

        /** Return the connection for the chain */
        Connection connection();

        /** Return the call for the chain */
        Call call();
    }
}
