/*
 * Converts an auth token response into the repository's auth result, carrying over only the token;
 * nothing else from the response is kept.
 */
package auth.mapper

import com.motorola.welvozo.lorrelix.external.api.auth.model.AuthTokenResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import network.ErrorMapper

/** Maps an [AuthTokenResponse] to an [APIResponse.Auth]. */
class AuthTokenMapper : ErrorMapper<AuthTokenResponse, APIResponse.Auth> {
    override fun map(response: AuthTokenResponse): APIResponse.Auth {
        return APIResponse.Auth(
            token = response.token,
        )
    }
}
