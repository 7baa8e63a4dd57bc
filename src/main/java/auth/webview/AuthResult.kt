/*
 * Maps the status query parameter of a callback URI to a result; a missing or unknown status gives
 * REDIRECT.
 */
package auth.webview

import android.net.Uri

enum class AuthResult {
    SUCCESS,
    ERROR,
    REDIRECT;

    companion object {
        fun parseStatus(uri: Uri): AuthResult {
            return when (uri.getQueryParameter("status")) {
                "success" -> SUCCESS
                "error" -> ERROR
                else -> REDIRECT
            }
        }
    }
}
