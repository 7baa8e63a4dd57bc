package app.auth

import ai.operation.AppLogger
import android.util.Log
import com.motorola.welvozo.lorrelix.external.api.auth.model.AuthTokenResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import security.hardware.HardwareSecurity

/**
 * Defines the api surface to be used to refresh the user's auth token.
 */
interface AuthApi {
    /**
     * API request to issue a refreshed auth token.
     *
     * @param tokenBearer The bearer token.
     * @param serverEnv The environment to use for making this server request.
     * @return - [Response] containing a refreshed auth token.
     */
    @GET("{env}aicore/auth")
    suspend fun authToken(
        @Header(AUTHORIZATION) tokenBearer: String,
        @Path(encoded = true, value = ENV) serverEnv: String = environmentPrefix(),
    ): Response<AuthTokenResponse>

    /**
     * environmentPrefix() is a default argument, so it runs and logs on every call that omits
     * serverEnv.
     */
    companion object {
        private const val STAGING_PREFIX = "stg/"
        private const val EMPTY_STRING = ""
        private const val AUTHORIZATION = "Authorization"
        private const val PRODUCTION = "production"
        private const val STAGING = "staging"
        private const val ENV = "env"

        /*
         * Handles selection of API environment prefix based on the secure hardware check.
         */
        private fun environmentPrefix(): String {
            // Secure hardware gives an empty prefix, so the path resolves to "aicore/auth".
            // Otherwise it resolves to "stg/aicore/auth". The path is encoded, so the slash in the
            // prefix is not escaped.
            val isSecureHardware = HardwareSecurity.isSecureHardware()
            val prefix = if (isSecureHardware) EMPTY_STRING else STAGING_PREFIX
            // Used only for the log label and derived from the prefix, so the label always matches
            // the path sent.
            val env = if (prefix.isEmpty()) PRODUCTION else STAGING
            Log.i(AppLogger.tag(), "Selected environment for auth token: $env")
            return prefix
        }
    }
}
