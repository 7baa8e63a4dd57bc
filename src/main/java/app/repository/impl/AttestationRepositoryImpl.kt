/*
 * Runs device attestation for an account. It asks the attestation data source for a certificate
 * chain, sends that chain back in an attestation request and, on success, stores the returned
 * token in the token store. Callers get only a Boolean, so they learn whether a token was saved
 * but not why an attempt failed.
 */
package app.repository.impl

import ai.operation.AppLogger
import android.util.Log
import datasource.AttestationDataSource
import datasource.AuthenticationTokenDataSource
import repository.AttestationRepository
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResult

class AttestationRepositoryImpl(
    private val attestationDataSource: AttestationDataSource,
    private val tokenDataSource: AuthenticationTokenDataSource
) : AttestationRepository {

    override suspend fun fetchAttestationToken(accountId: String): Boolean {
        if (AppLogger.isLoggingEnabled()) Log.d(AppLogger.tag(), "Starting device attestation")
        val challenge = attestationDataSource.getCertificateChain(accountId)
        // A null or empty chain ends the attempt with false before any request is made.
        if(challenge.isNullOrEmpty()) return false
        when (val result = attestationDataSource.requestAttestation(accountId, challenge.toList())) {
            is APIResult.Success -> {
                if (AppLogger.isLoggingEnabled()) Log.d(AppLogger.tag(), "Attestation token request finished with success")
                // A success response is cast to Attestation without a check, so a different
                // response type would throw here instead of returning false.
                tokenDataSource.saveAttestationToken((result.response as APIResponse.Attestation).token)
                return true
            }
            else -> {
                // Every non-success result, of any kind, is logged and reported as false.
                if (AppLogger.isLoggingEnabled()) Log.d(AppLogger.tag(), "Failed to get attestation token: $result")
                return false
            }
        }
    }
}
