/*
 * Session details: token and email are required, the other three fields are nullable.
 */
package app.account

data class AccountSessionInfo(
    val token: String,
    val email: String,
    val userName: String?,
    val userId: String?,
    val phoneNumber: String?
)
