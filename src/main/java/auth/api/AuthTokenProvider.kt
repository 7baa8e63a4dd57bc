/*
 * Builds one Retrofit instance per provider from the client held by the injected source, with Gson
 * conversion, and creates the AuthApi service on the first read of service, returning that same
 * object afterwards.
 */
package auth.api

import app.auth.AuthApi
import app.source.BackendHost
import app.source.ResultSource
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit

data class AuthTokenProvider(
    val httpInterceptorProvider: ResultSource
) {
    private val retrofit = Retrofit.Builder()
        .baseUrl(BackendHost.baseUrl("https://backend.example/"))
        .client(httpInterceptorProvider.source)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private var _service: AuthApi? = null
    val service: AuthApi?
        get() {
            if (_service == null) {
                _service = retrofit.create(AuthApi::class.java)
            }
            return _service
        }
}
