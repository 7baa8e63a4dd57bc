/*
 * Pairs an ID token string with its time-to-live as a Long.
 */
package app.account

data class TokenInfo(
    val lenovoIdToken: String,
    val tokenTTL: Long
)
