package app.playlist.mapper

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.motorola.welvozo.playlistmodel.model.ModelResponse
import com.motorola.welvozo.playlistmodel.model.UsageLimits

/**
 * Usage limits of the playlist model: read from its response, and kept as JSON between runs.
 */
class UsageLimitsMapper {
    private val gson = Gson()

    /** An unlimited account has no limit; otherwise what is left of the quota, never below zero. */
    fun map(response: ModelResponse): UsageLimits =
        if (response.unlimited) {
            UsageLimits(Long.MAX_VALUE, Long.MAX_VALUE, response.usage.renewDate)
        } else {
            UsageLimits(
                remainingUsages = (response.quota.max - response.usage.current).coerceAtLeast(0),
                totalUsages = response.quota.max,
                renewDate = response.usage.renewDate
            )
        }

    fun toJson(usageLimits: UsageLimits): String = gson.toJson(usageLimits)

    /** Null when nothing is stored or the stored text is not usage limits. */
    fun fromJson(json: String?): UsageLimits? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, UsageLimits::class.java)?.takeIf { it.renewDate != null }
        } catch (e: JsonParseException) {
            null
        }
    }
}
