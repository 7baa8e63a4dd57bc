/*
 * Computes the delay before the next analytics check-in. When the tracker reports a check-in is
 * due, it returns -1, which the caller treats as a signal to run soon. Otherwise it returns the
 * milliseconds until a moment shortly after the next local midnight.
 */
package app.analytics2

import ai.operation.Logger
import app.checkin.CheckinTracker
import java.util.Calendar
import java.util.Random

class AnalyticsTimeControl(
    private val preferenceProvider: CheckinTracker,
) {
  private fun randomInt(max: Int): Int {
    val randomGen = Random()
    return randomGen.nextInt(max)
  }

  fun getTimeForWork(): Long {
    return if (preferenceProvider.isCheckinDue()) {
      // Check-in is due, run immediately.
      -1
    } else {
      val nextMidNight = nextMidnightMillis()

      val now = Calendar.getInstance()
      now.timeInMillis = System.currentTimeMillis()
      val timeUntilMidNight = nextMidNight - now.timeInMillis

      Logger.d(message = "getTimeForWork, timeUntilMidNight=$timeUntilMidNight")
      timeUntilMidNight
    }
  }

  private fun nextMidnightMillis(): Long {
    // Schedule time to next midnight plus a small random offset of at most 2min and 29 sec
    val date: Calendar = Calendar.getInstance()
    date.timeInMillis = System.currentTimeMillis()
    date[Calendar.HOUR_OF_DAY] = 0
    date[Calendar.MINUTE] = randomInt(3)
    date[Calendar.SECOND] = randomInt(30)
    date[Calendar.MILLISECOND] = 0
    // The time is moved to today's 00:0m:ss first and then one day forward. For example, at 23:50
    // with offsets of 1 and 10, the target is tomorrow at 00:01:10, about 11 minutes away.
    date.add(Calendar.DATE, 1)
    return date.timeInMillis
  }
}
