package app.response

import android.util.Log
import ai.operation.AppLogger
import com.motorola.welvozo.lorrelix.repository.model.APIResult
import java.net.HttpURLConnection
import network.ErrorMapper
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * This body goes out with the 404 that wrapRequest builds when a request returns null; each read
 * makes a new one, as a body can be read only once.
 */
val defaultErrorBody get() =
    "{\"error\":{\"code\":404,\"description\":\"UrlOrAuthorizationMissing\"}}".toResponseBody()

fun toFailure(
    response: Response<*>,
    errorMapperFactory: ErrorMapper<ResponseBody, APIResult.Failure?>
): APIResult.Failure = buildErrorResponse(response, errorMapperFactory)

// Maps the error body if there is one; otherwise, or when mapping fails, only the HTTP code is kept.
private fun buildErrorResponse(
    response: Response<*>,
    errorMapperFactory: ErrorMapper<ResponseBody, APIResult.Failure?>
): APIResult.Failure {
    // The code is read before mapping so the fallback still has it if mapping fails or yields
    // null.
    val code = response.code()
    val errorBody = response.errorBody()
    var failure: APIResult.Failure? = null
    if (errorBody != null) {
        try {
            // A result that is not a Failure throws ClassCastException, which the first catch
            // below handles like any other RuntimeException from the mapper. A null result falls
            // through to the code-only failure.
            failure = errorMapperFactory.map(errorBody)
        } catch (ex: RuntimeException) {
            Log.e(AppLogger.LogTag.tag(), "Fail to map error body. error=${ex.message} ", ex)
        } catch (e: Exception) {
            Log.e(AppLogger.LogTag.tag(), "buildErrorResponse unmapped exception = ${e.cause} - ${e.message}")
        }
    }
    return failure ?: APIResult.Failure(code)
}

// A request that yields no response is turned into a 404 carrying the default error body.
fun <T> wrapRequest(request: suspend () -> Response<T>?): suspend () -> Response<T> = suspend {
    request() ?: Response.error(
        HttpURLConnection.HTTP_NOT_FOUND,
        defaultErrorBody
    )
}
