package repository

/** Opens a cloud session: a cloud auth token for the account, through attestation when needed. */
interface AuthRepository {
    suspend fun authenticate(accountId: String): Boolean
}
