/*
 * Keeps the time of the last check-in in private shared preferences and reports a check-in as due
 * once more than a day has passed since then.
 */
package app.checkin

import android.app.AlarmManager
import android.content.Context
import androidx.core.content.edit

class CheckinTracker (
    context: Context
) {
    private val prefs = context.getSharedPreferences("cwia_analytics", Context.MODE_PRIVATE)
    private companion object {
        private const val KEY_LAST_CHECKIN = "LAST_CHECKIN_TIME"
    }
    /**
     * This is read once, at construction, so a later saveCheckinTime on this instance does not
     * change what isCheckinDue returns.
     */
    private val lastCheckinTime = prefs.getLong(KEY_LAST_CHECKIN, 0)

    /** Checks if the last check-in was more than 24 hours ago */
    fun isCheckinDue(): Boolean {
        val lastTime = lastCheckinTime
        // A stored time of zero or less, including the default, counts as never checked in, so
        // nothing is due.
        if (lastTime <= 0) return false
        return (System.currentTimeMillis() - lastTime) > AlarmManager.INTERVAL_DAY
    }

    fun saveCheckinTime(time: Long) {
        prefs.edit { putLong(KEY_LAST_CHECKIN, time) }
    }
}
