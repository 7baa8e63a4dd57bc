package datasource

import com.motorola.welvozo.lorrelix.repository.model.APIResult

/**
 * Device attestation against the attestation API: a nonce is fetched and answered with the
 * certificate chain of a key attested with it, then traded for an attestation token.
 */
interface AttestationDataSource {
    /** The attested key's certificate chain (Base64), null on failure. */
    suspend fun getCertificateChain(environment: String): Collection<String>?

    suspend fun requestAttestation(nonce: String, attributes: List<String>): APIResult
}
