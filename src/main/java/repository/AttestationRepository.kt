package repository

/** Fetches and stores a device attestation token for the account. */
interface AttestationRepository {
    suspend fun fetchAttestationToken(accountId: String): Boolean
}
