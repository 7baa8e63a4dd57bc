/*
 * Builds a Retrofit client for the DordeLinApi backend and hands out a lazily created service. The
 * HTTP client comes from the builder in httpInterceptorProvider.events, with the token-refresh
 * authenticator attached and Gson for conversion.
 */
package app.playlist.network

import auth.TokenRefreshAuthenticator
import app.source.ResultSource
import app.source.BackendHost
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import dordelin.api.DordeLinApi

data class DordeLinServiceProvider(
    private val httpInterceptorProvider: ResultSource,
    private val dordeLinClientAuthenticator: TokenRefreshAuthenticator
) {
    private var service: DordeLinApi? = null

    private val okHttpClient = httpInterceptorProvider.events
        .authenticator(dordeLinClientAuthenticator)
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(BackendHost.baseUrl("https://api.backend.example/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * The first call creates the service and stores it in service. Later calls reuse that instance
     * instead of building a new one.
     */
    fun getService(): DordeLinApi =
        service ?: retrofit.create(DordeLinApi::class.java).also {
            service = it
        }
}
