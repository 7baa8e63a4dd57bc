package auth

import android.util.Log
import datasource.AuthenticationTokenDataSource
import kotlinx.coroutines.runBlocking
import ai.operation.AppLogger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import repository.AuthRepository

/**
 * An Authenticator that handles token refreshing.
 *
 * It refreshes the cloud token using the stored account token and, if successful,
 * builds a new request with the new cloud token to be retried. If the refresh fails,
 * the stored tokens are cleared and no new request is made.
 */
class TokenRefreshAuthenticator(
    private val authenticationTokenDataSource: AuthenticationTokenDataSource,
    private val deviceAuthRepository: AuthRepository
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (AppLogger.isDebugEnabled) Log.d(AppLogger.tag, "Could not authenticate first try. Refreshing cloud token.")

        // Serializes refreshes so parallel 401s don't each refresh at once; every caller still
        // runs its own refresh after taking the lock.
        synchronized(this) {
           // authenticate is synchronous, so the calling OkHttp thread blocks until the suspend
           // calls finish.
           return  runBlocking {
               val refreshToken = authenticationTokenDataSource.getAccountId()

            if (refreshToken == null || refreshToken.isNullOrBlank()) {
                Log.e(AppLogger.tag, "Could not refresh cloud token due to empty account token")
                return@runBlocking null
            }

            val didRefresh = deviceAuthRepository.authenticate(refreshToken)
            // A failed refresh clears both tokens, so later 401s stop at the blank-token check.
            // Returning null makes OkHttp deliver the 401 without a retry.
            if (!didRefresh) {
                authenticationTokenDataSource.clearAccountId()
                authenticationTokenDataSource.clearAuthToken()
                Log.e(AppLogger.tag, "Failed when performing refresh on the auth token.")
                return@runBlocking null
            }

            val cloudToken = authenticationTokenDataSource.getAuthToken()
            return@runBlocking response.request.newBuilder()
                .header("Authorization", "Bearer ${cloudToken}")
                .build()
            }
        }
    }
}
