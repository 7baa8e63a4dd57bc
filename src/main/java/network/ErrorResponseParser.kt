/*
 * Turns an error response body into an APIResult.Failure. The body is read once as a string and
 * parsed with Gson into ErrorResponse. Parse exceptions are logged and give null. Otherwise a
 * Failure is built only when the error has a positive code or a non-empty description, and every
 * other key of the body's "error" object is attached as an extra field.
 */
package network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.motorola.welvozo.lorrelix.external.model.ErrorResponse
import com.motorola.welvozo.lorrelix.repository.model.APIResult
import okhttp3.ResponseBody
import logging.LogTag
import org.json.JSONObject
import java.io.IOException

class ErrorResponseParser : ErrorMapper<ResponseBody, APIResult.Failure?> {
    private val gson = Gson()

    companion object {
        // These keys are left out of the extra-fields map built by extraErrorFields.
        private val ignoredKeys =  listOf("code", "description", "errors")
    }

    private fun extraErrorFields(errorString: String?): Map<String, Any> {
        if (errorString == null) return emptyMap()
        val fields = mutableMapOf<String, Any>()
        // The raw string is parsed again with org.json so that every key under "error" can be
        // iterated.
        val errorJson = JSONObject(errorString).getJSONObject("error")
        val keys = errorJson.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (!ignoredKeys.contains(key)) {
                val value = errorJson.get(key)
                fields[key] = value
            }
        }
        return fields.toMap()
    }

    override fun map(response: ResponseBody): APIResult.Failure? {
        // string() consumes the body, so the text is kept and reused for both the Gson parse and
        // extraErrorFields.
        val bodyString = response.string()
        val error = try {
            gson
                .fromJson(bodyString, ErrorResponse::class.java)
                ?.error
        } catch (e: IOException) {
            Log.e(
                LogTag.tag,
                "Failed to parse error response. IOException message: ${e.message}"
            )
            null
        } catch (e: IllegalStateException) {
            Log.e(
                LogTag.tag,
                "Failed to parse error response. IllegalStateException message: ${e.message}"
            )
            null
        } catch (e: JsonSyntaxException) {
            Log.e(
                LogTag.tag,
                "Failed to parse error response. response: $bodyString. JsonSyntaxException message: ${e.message}"
            )
            null
        }

        // Example: an error with code 0 and a null or empty description maps to null rather than
        // to a Failure.
        return error
            ?.takeIf { it.code > 0 || !it.description.isNullOrEmpty() }
            ?.let {
                APIResult.Failure(it.code, it.description, it.errorList, extraErrorFields(bodyString))
            }
    }
}
