/*
 * Account lookup outcome: session details on success, else one of three failure kinds.
 */
package app.account

sealed class AccountResult {
    data class Success(
        val sessionInfo: AccountSessionInfo
    ) : AccountResult()
    data object NetworkError : AccountResult()
    data object NotLoggedIn : AccountResult()
    data object UnknownError : AccountResult()
}
