/*
 * Holds the realm, session token, email and optional user details for one account.
 */
package app.aicore.model

data class AiCoreCredentials(
    val realmId: String,
    val sessionToken: String,
    val email: String,
    val userName: String?,
    val userId: String?,
    val phoneNumber: String?,
)
