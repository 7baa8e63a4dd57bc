/*
 * Declares Retrofit endpoints for attestation sign-in: a GET returning AuthNounceResponse and a
 * POST that sends a JwtTokenBody for a JwtTokenResponse. Both are suspend functions returning the
 * raw Response, so callers check the status and body themselves.
 */
package attestation2

import ai.operation.AppLogger
import android.util.Log
import com.motorola.welvozo.lorrelix.external.api.attestation.model.AuthNounceResponse
import com.motorola.welvozo.lorrelix.external.api.attestation.model.JwtTokenBody
import com.motorola.welvozo.lorrelix.external.api.attestation.model.JwtTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import security.hardware.HardwareSecurity

interface AttestationService {
    /**
     * prefix() runs again on every call that leaves serverEnv at its default, so the environment
     * is checked and logged each time. encoded = true keeps the slash in "stg/" from being
     * percent-encoded.
     */
    companion object ServerEnvironment {
        // An empty prefix targets production, "stg/" targets staging.
        private fun prefix(): String = (if (HardwareSecurity.isSecureHardware()) "" else "stg/")
            .also { Log.i(AppLogger.logTag(), "Selected environment for Attestation: ${if (it.isEmpty()) "production" else "staging"}") }
    }

    @GET("{env}auth-server/sign/in/attestation/nounce")
    suspend fun nounce(
        @Header("federatedtoken") federatedToken: String,
        @Header("serialnumber") serialNumber: String?,
        @Path(value = "env", encoded = true) serverEnv: String = ServerEnvironment.prefix()
    ): Response<AuthNounceResponse>

    /**
     * userIdToken and raw follow parameters that have defaults, so callers name them to keep the
     * default environment and realm.
     */
    @POST("{env}auth-server/sign/in/attestation")
    suspend fun jwtToken(
        @Path(value = "env", encoded = true) serverEnv: String = ServerEnvironment.prefix(),
        @Query("realm") realmName: String = "com.motorola.welvozo",
        @Header("federatedtoken") userIdToken: String,
        @Body raw: JwtTokenBody
    ): Response<JwtTokenResponse>
}
