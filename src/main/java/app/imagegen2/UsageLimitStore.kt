package app.imagegen2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class UsageLimitStore(private val context: Context) {

    // Open the shared preferences file used for storing usage limits
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("image_generation_cache", Context.MODE_PRIVATE)

    /**
     * Retrieves the usage limit string stored in SharedPreferences.
     *
     * @return The usage limit string, or null if none exists.
     */
    fun getUsageLimits(): String? {
        // Null when the key was never written or setUsageLimits(null) removed it.
        return sharedPreferences.getString("usage_limits_new", null)
    }

    /**
     * Stores the given usage limit string in SharedPreferences.
     * If a null value is provided, the existing usage limit entry is removed.
     *
     * @param usageLimits The usage limit string to store, or null to remove it.
     */
    fun setUsageLimits(usageLimits: String?) {
        if (usageLimits != null) {
            // edit {} applies asynchronously by default, so the new value is readable at once but
            // may reach disk later.
            sharedPreferences.edit {
                putString("usage_limits_new", usageLimits)
            }
        } else {
            sharedPreferences.edit {
                remove("usage_limits_new")
            }
        }
    }

    companion object

}
