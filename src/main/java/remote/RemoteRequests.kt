/*
 * Wraps one Retrofit call so callers get an APIResult instead of an exception. The request is
 * invoked once. A non-2xx response goes to toFailure with the error parser, a 2xx response with a
 * body goes through the mapper, and thrown exceptions are sorted by their type.
 */
package remote

import ai.operation.AppLogger
import android.util.Log
import app.response.toFailure
import app.source.NetworkException
import com.motorola.welvozo.lorrelix.repository.model.APIResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResult
import com.motorola.welvozo.lorrelix.repository.model.HttpFailCode
import network.ErrorMapper
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Runs a request and turns each outcome into an [APIResult]: the mapped body, the parsed error
 * body (or the bare HTTP code), a timeout, or a connection failure.
 */
suspend fun <T> runRequest(
    request: suspend () -> Response<T>,
    mapper: ErrorMapper<T, out APIResponse>,
    errorParser: ErrorMapper<ResponseBody, APIResult.Failure?>,
): APIResult = try {
    val response = request()
    val body = response.body()
    when {
        !response.isSuccessful -> toFailure(response, errorParser)
        // A successful response with no body gives NO_CONTENT's value for code 204 and the plain
        // code 1 for any other code.
        body == null -> APIResult.Failure(if (response.code() == 204) HttpFailCode.NO_CONTENT.value else 1)
        else -> APIResult.Success(mapper.map(body))
    }
} catch (e: SocketTimeoutException) {
    APIResult.Failure(HttpFailCode.REQUEST_TIMEOUT.value)
} catch (e: NetworkException) {
    Log.e(AppLogger.tag, "No connection: ${e.message}")
    APIResult.ConnectionFailure
} catch (e: CancellationException) {
    // It is rethrown so coroutine cancellation propagates instead of becoming a Failure, and it
    // must stay ahead of the catch-all Exception, which would otherwise catch it.
    throw e
} catch (e: Exception) {
    Log.e(AppLogger.tag, "runRequest unmapped exception = ${e.cause} - ${e.message}", e)
    APIResult.Failure(HttpFailCode.INTERNAL_ERROR.value, e.message)
}
