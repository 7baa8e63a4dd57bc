/*
 * Obtains an auth token with one retry path. It first requests the token with whatever attestation
 * token is already stored. Only if that fails does it run attestation for the account and request
 * again. The two repositories share state only through the token data source: attestation writes
 * the new token there, and the second request must read it back afterward.
 */
package app.repository.impl

import ai.operation.AppLogger
import android.util.Log
import datasource.AuthDataSource
import datasource.AuthenticationTokenDataSource
import repository.AttestationRepository
import repository.AuthRepository
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResult

class AuthRepositoryImpl(
    private val authDataSource: AuthDataSource,
    private val attestationRepository: AttestationRepository,
    private val tokenDataSource: AuthenticationTokenDataSource
) : AuthRepository {

    private suspend fun requestAuthToken(attestationToken: String?) : Boolean {
        // A missing attestation token is sent as an empty string rather than skipping the request.
        val result = authDataSource.fetchAuthorizedResponse(attestationToken.orEmpty())
        if (result is APIResult.Success) {
            // A success whose response is not Auth, or whose token is null, still counts as
            // failure.
            val authToken = (result.response as? APIResponse.Auth)?.token
            return if (authToken != null) {
                tokenDataSource.saveAuthToken(authToken)
                Log.i(AppLogger.tag(), "Auth token request succeeded")
                true
            } else {
                Log.i(AppLogger.tag(), "Auth token response is null")
                false
            }
        } else {
            Log.i(AppLogger.tag(), "Auth token request failed")
            return false
        }
    }

    override suspend fun authenticate(accountId: String): Boolean {
        val attestationToken = tokenDataSource.getAttestationToken()

        val authToken = requestAuthToken(attestationToken)
        // When the stored attestation token is accepted, attestation is skipped entirely.
        if(authToken) return true

        Log.i(AppLogger.tag(), "Auth token request failed, attempting attestation...")

        val hasAttestationToken = attestationRepository.fetchAttestationToken(accountId)
        if(!hasAttestationToken){
            Log.i(AppLogger.tag(), "Attestation failed")
            return false
        }

        // The store is read again rather than reusing the earlier value, because
        // fetchAttestationToken has just saved the new token there.
        return requestAuthToken(tokenDataSource.getAttestationToken())
    }
}
