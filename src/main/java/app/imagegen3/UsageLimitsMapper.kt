/*
 * Converts usage-limit data between JSON text and the app's UsageLimits model. parseUsageLimits
 * and serializeUsageLimits share one Gson, so a value stored as text reads back with the same date
 * pattern. mapUsageLimits reads the server's usage response through a second Gson that parses
 * dates as UTC. extractText pulls the raw usage text out of an AICore output.
 */
package app.imagegen3

import ai.operation.AppLogger
import android.util.Log
import app.generation.UsageLimits
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationResponse
import com.motorola.welvozo.imagemodel.internal.model.UsageLimitsResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class UsageLimitsMapper {

    private val gson = GsonBuilder()
        .setDateFormat(DATE_FORMAT) // To handle the custom date format
        .create()

    /** Reads server responses, whose dates are in UTC. */
    private val responseGson = GsonBuilder()
        .registerTypeAdapter(
            Date::class.java,
            JsonDeserializer<Date> { json, _, _ ->
                SimpleDateFormat(DATE_FORMAT, Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(json.asString)
            },
        )
        .create()

    /**
     * Null input gives null; malformed JSON is logged and also gives null instead of throwing.
     */
    fun parseUsageLimits(data: String?): UsageLimits? {
        return data?.let {
            try {
                gson.fromJson(it, UsageLimits::class.java)
            } catch (e: Exception) {
                Log.e(AppLogger.tag, "Failed to parse usage limits from data source: $data. $e")
                null
            }
        }
    }

    fun serializeUsageLimits(usageLimits: UsageLimits?): String? {
        return usageLimits?.let {
            try {
                gson.toJson(it)
            } catch (e: Exception) {
                Log.e(AppLogger.tag, "Failed to map usage limits from repository: $usageLimits. $e")
                null
            }
        }
    }

    fun extractText(result: OutputData): String? {
        // Only a USAGE_COMPLETE status yields text, and only its first entry; other statuses and
        // empty lists give null.
        return if (result.status == ImageGenerationResponse.USAGE_COMPLETE) {
            result.data?.text?.firstOrNull()
        } else {
            null
        }
    }

    fun mapUsageLimits(data: String?): UsageLimits? {
        return data?.let {
            try {
                val parsedData = responseGson.fromJson(it, UsageLimitsResponse::class.java)
                // A missing quota or max becomes -1 for totalUsages; any exception while parsing
                // or building the result is logged and returns null.
                UsageLimits(
                    remainingUsages = parsedData.remaining,
                    totalUsages = parsedData.quota?.max ?: -1L,
                    renewDate = parsedData.usage.renewData,
                )
            } catch (e: Exception) {
                Log.e(AppLogger.tag, "No data received to parse the usage limits. Result object: $data. $e")
                null
            }
        }
    }

    companion object {
        /**
         * The Z is quoted literal text, not a zone field, which is why responseGson sets UTC
         * itself.
         */
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}
