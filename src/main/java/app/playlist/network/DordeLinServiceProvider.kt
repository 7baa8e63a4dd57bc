package app.playlist.network

import auth.TokenRefreshAuthenticator
import app.source.ResultSource
import bk.y_2
import ck.a_2
import dordelin.api.DordeLinApi

data class DordeLinServiceProvider(
    private val httpInterceptorProvider: ResultSource,
    private val dordeLinClientAuthenticator: TokenRefreshAuthenticator
) {
    /**
     * Stays null until getService first runs.
     */
    private var service: DordeLinApi? = null

    private val okHttpClient = httpInterceptorProvider.events
        .b(dordeLinClientAuthenticator)
        .c()

    private val retrofit = y_2.b()
        .b("https://api.backend.example/")
        .f(okHttpClient)
        .a(a_2.f())
        .d()

    /**
     * The first call builds the service from retrofit and stores it; later calls return that same
     * instance.
     */
    fun getService(): DordeLinApi =
        service ?: retrofit.b(DordeLinApi::class.java).also {
            service = it
        }
}
