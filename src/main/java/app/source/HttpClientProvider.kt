/*
 * Lazily builds one shared OkHttp client builder. Logging is set to NONE, the connectivity
 * interceptor is added, and connect and read timeouts are one minute each. getSource builds a new
 * client from that builder on each call.
 */
package app.source

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class HttpClientProvider(
    private val networkConnectionInterceptor: NetworkConnectivityInterceptor
) : ResultSource {
    private val clientBuilder by lazy {
        val logging = HttpLoggingInterceptor()

        logging.setLevel(
            HttpLoggingInterceptor.Level.NONE
        )

        val builder = OkHttpClient.Builder()
        builder.addInterceptor(logging)
        builder.addInterceptor(networkConnectionInterceptor)
        // Two one-minute timeouts on the client builder
        builder.connectTimeout(
            1,
            TimeUnit.MINUTES,
        )
        builder.readTimeout(
            1,
            TimeUnit.MINUTES,
        )
        builder
    }
    /**
     * Hands out the same mutable builder, so a caller's changes to it also affect clients that
     * getSource builds later.
     */
    override fun getEvents() = clientBuilder

    override fun getSource() = clientBuilder.build()
}
