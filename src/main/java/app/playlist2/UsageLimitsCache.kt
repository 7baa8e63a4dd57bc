/*
 * Stores the usage-limits JSON as a single string entry in a private SharedPreferences file, and
 * getUsageLimitsJson reads it back.
 */
package app.playlist2

import android.content.Context
import androidx.core.content.edit

class UsageLimitsCache(private val context: Context) {

    private val preferences =
        context.getSharedPreferences(PLAYLIST_GENERATION_CACHE_PREFS, Context.MODE_PRIVATE)

    fun getUsageLimitsJson(): String? {
        return preferences.getString(PLAYLIST_USAGE_LIMITS_KEY, null)
    }

    /**
     * A null value removes the entry, so a later read returns null rather than a stale or empty
     * string.
     */
    fun setUsageLimitsJson(value: String?) {
        value?.let {
            preferences.edit {
                putString(PLAYLIST_USAGE_LIMITS_KEY, value)
            }
        } ?: preferences.edit {
            remove(PLAYLIST_USAGE_LIMITS_KEY)
        }
    }

    companion object {
        private const val PLAYLIST_USAGE_LIMITS_KEY = "playlist_usage_limits"
        private const val PLAYLIST_GENERATION_CACHE_PREFS = "playlist_generation_cache"
    }
}
