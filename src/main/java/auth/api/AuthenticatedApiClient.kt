/*
 * Requests an auth token response for a bearer token on the IO dispatcher and turns the outcome
 * into an APIResult: a mapped body on success, a parsed failure for unsuccessful responses, and
 * Failure or ConnectionFailure codes for timeouts, missing bodies and exceptions.
 */
package auth.api

import ai.operation.AppLogger
import android.util.Log
import app.response.toFailure
import app.response.wrapRequest
import app.source.NetworkException
import auth.mapper.AuthTokenMapper
import datasource.AuthDataSource
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResult
import com.motorola.welvozo.lorrelix.repository.model.HttpFailCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ErrorResponseParser
import java.net.SocketTimeoutException

class AuthenticatedApiClient(
    private val authTokenProvider: AuthTokenProvider
) : AuthDataSource {

    override suspend fun fetchAuthorizedResponse(token: String): APIResult? {
        // The header value is the token prefixed with "Bearer "; when service is null the lambda
        // yields null instead of calling the API.
        val request = wrapRequest {
            authTokenProvider.service?.authToken(tokenBearer = "Bearer $token")
        }

        val authTokenMapper = AuthTokenMapper()

        val errorResponseParser = ErrorResponseParser()

        return withContext(Dispatchers.IO) {
            try {
                // The timeout is caught here so that it becomes REQUEST_TIMEOUT rather than
                // reaching the outer handlers, where it would become INTERNAL_ERROR.
                val response = try {
                    request()
                } catch (e: SocketTimeoutException) {
                    return@withContext APIResult.Failure(HttpFailCode.REQUEST_TIMEOUT.value)
                }

                // Unsuccessful responses are handed to toFailure, which uses the parser to build
                // the failure result.
                if (!response.isSuccessful()) {
                    return@withContext toFailure(response, errorResponseParser)
                }

                // A null body skips this block and falls to the fallback below, so a 204 with no
                // body gives NO_CONTENT and a 200 with no body gives Failure(1).
                response.body()?.let {
                    try {
                        return@withContext APIResult.Success(authTokenMapper.map(it) as APIResponse)
                    } catch (e: RuntimeException) {
                        // Mapping errors, including a failed cast to APIResponse, are
                        // RuntimeExceptions and end here with Failure(1).
                        Log.e(AppLogger.LogTag.tag(), "Fail to map response -> ${e.message} ", e)
                        return@withContext APIResult.Failure(1)
                    } catch (e: java.lang.Exception) {
                        // Other exceptions are only logged and then fall through to the fallback
                        // failure after this block.
                        Log.e(
                            AppLogger.LogTag.tag(),
                            "handleRequestResponse unmapped exception = ${e.cause} - ${e.message}"
                        )
                    }
                }

                // Successful response without a mappable body
                return@withContext APIResult.Failure(
                    if (response.code() == 204) HttpFailCode.NO_CONTENT.value else 1
                )
            } catch (e: NetworkException) {
                // NetworkException becomes ConnectionFailure, and it is logged only when the tag
                // is enabled.
                if (AppLogger.LogTag.isEnabled()) {
                    Log.d(AppLogger.LogTag.tag(), "NoInternetConnectionException $e")
                }
                return@withContext APIResult.ConnectionFailure
            } catch (e: IllegalArgumentException) {
                // This catch sits before the generic one, so IllegalArgumentException gets
                // BAD_REQUEST with its message instead of INTERNAL_ERROR.
                if (AppLogger.LogTag.isEnabled()) {
                    Log.d(AppLogger.LogTag.tag(), "IllegalArgumentException $e")
                }
                return@withContext APIResult.Failure(HttpFailCode.BAD_REQUEST.value, e.message)
            } catch (e: Exception) {
                // Any other Exception is logged with its stack trace and reported as
                // INTERNAL_ERROR with its message.
                Log.e(
                    AppLogger.LogTag.tag(),
                    "runRequest unmapped exception = ${e.cause} - ${e.message}",
                    e
                )
                return@withContext APIResult.Failure(
                    HttpFailCode.INTERNAL_ERROR.value,
                    e.message
                )
            }
        }
    }
}
