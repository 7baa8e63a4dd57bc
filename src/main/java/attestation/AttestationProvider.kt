/*
 * Builds a Retrofit client for the attestation backend with the HTTP client from the given
 * ResultSource and Gson for JSON. It then hands out one AttestationService made from that client.
 */
package attestation

import app.source.BackendHost
import app.source.ResultSource
import attestation2.AttestationService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

data class AttestationProvider(
    private val httpInterceptorProvider: ResultSource
) {
    private var attestationApi: AttestationService? = null
    /**
     * Built when the provider is constructed, so getSource runs even if the API is never
     * requested.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BackendHost.baseUrl("https://authentication.backend.example/"))
        .client(httpInterceptorProvider.getSource())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    // The service is created on first use and cached afterwards.
    fun getAttestationApi(): AttestationService {
        return attestationApi ?: run {
            val service = retrofit.create(AttestationService::class.java)
            attestationApi = service
            service
        }
    }

    companion object
}
