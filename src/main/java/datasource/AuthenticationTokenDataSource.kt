package datasource

/**
 * Where the session's tokens are kept: the account id (the device account's token that opens a
 * cloud session), the cloud auth token, and the device attestation token.
 * [app.auth.storage.EncryptedTokenStore] implements it.
 */
interface AuthenticationTokenDataSource {
    fun getAccountId(): String?
    fun saveAccountId(token: String)
    fun clearAccountId()
    fun getAuthToken(): String?
    fun saveAuthToken(token: String)
    fun clearAuthToken()
    fun getAttestationToken(): String?
    fun saveAttestationToken(token: String)
    fun clearAttestationToken()
}
