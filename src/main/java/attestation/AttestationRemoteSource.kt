/*
 * Fetches attestation data for this device from a remote API. requestAttestation sends the
 * caller's nonce, the device serial, the requested attributes and app info as a token request and
 * returns the mapped APIResult unchanged. getCertificateChain first requests a nonce for an
 * environment and the serial, then has KeyAttestor build a chain bound to that nonce and the
 * package name, returning each certificate Base64-encoded.
 */
package attestation

import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.Log
import com.motorola.welvozo.lorrelix.external.api.attestation.model.JwtTokenBody
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResult
import datasource.AttestationDataSource
import app.attestation2.KeyAttestor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ai.operation.AppLogger
import app.attestation.AttestationNounceMapper
import app.attestation.AttestationTokenMapper
import network.ErrorResponseParser
import remote.runRequest
import app.response.wrapRequest
import utils.ToastUtils

class AttestationRemoteSource(
    private val context: Context,
    private val attestationProvider: AttestationProvider
) : AttestationDataSource {

    override suspend fun requestAttestation(
        nonce: String,
        attributes: List<String>
    ): APIResult {
        // A SecurityException from getSerial is not caught here, so it reaches the caller, unlike
        // in getCertificateChain.
        val deviceSerialNumber = Build.getSerial()
        if (AppLogger.isDebug) {
            Log.d(AppLogger.tag, "Device serial number $deviceSerialNumber")
        }
        val request = wrapRequest {
            // The first two request parameters keep their defaults
            val response = attestationProvider.getAttestationApi()
                ?.jwtToken(
                    userIdToken = nonce,
                    raw = JwtTokenBody(
                        deviceSerialNumber,
                        attributes,
                        ToastUtils.getAppInfo(context),
                        context.packageName
                    )
                )
            response
        }
        val mapper = AttestationTokenMapper()
        val errorParser = ErrorResponseParser()
        // runRequest runs on Dispatchers.IO, applying the token mapper to a response and the error
        // parser to a failure.
        return withContext(Dispatchers.IO) {
            runRequest(request, mapper, errorParser)
        }
    }

    override suspend fun getCertificateChain(environment: String): Collection<String>? {
        try {
            val deviceSerialNumber = Build.getSerial()
            if (AppLogger.isDebug) {
                Log.d(AppLogger.tag, "Device serial number $deviceSerialNumber")
            }
            val request = wrapRequest {
                attestationProvider.getAttestationApi()
                    ?.nounce(environment, deviceSerialNumber)
            }
            val mapper = AttestationNounceMapper()
            val errorParser = ErrorResponseParser()
            val response = withContext(Dispatchers.IO) {
                runRequest(request, mapper, errorParser)
            }
            // Any non-success result falls through to return null, the same as when no chain is
            // produced.
            if (response is APIResult.Success) {
                // The cast expects the nonce mapper to yield AttestationNounce on success; any
                // other type throws a ClassCastException, which is not caught.
                val nounce = (response.response as APIResponse.AttestationNounce).nounce
                if (AppLogger.isDebug) {
                    Log.d(AppLogger.tag, "Nounce is: $nounce")
                }

                val keyAttestor = KeyAttestor()
                return keyAttestor.getAttestationChain(nounce, context.packageName)
                    ?.map { Base64.encodeToString(it.encoded, Base64.NO_WRAP) }
            }
        } catch (e: SecurityException) {
            // Only a SecurityException is caught here; it leads to a null return.
            Log.e(AppLogger.tag, "Cannot get device serial number - is CWA preloaded? $e")
        }
        return null
    }
}
