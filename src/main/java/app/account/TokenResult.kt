/*
 * Token request outcome: token info on success, else a network, unauthorized or unknown failure.
 */
package app.account

sealed class TokenResult {
    data class Success( val tokenInfo: TokenInfo) : TokenResult()
    data object NetworkError : TokenResult()
    data object Unauthorized : TokenResult()
    data object UnknownError : TokenResult()
}
