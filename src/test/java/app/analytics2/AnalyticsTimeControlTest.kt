/*
 * Checks that AnalyticsTimeControl derives its wait from the saved check-in time: a check-in over
 * a day old gives -1, meaning run now, and a recent one gives a positive wait.
 */
package app.analytics2

import org.robolectric.RuntimeEnvironment
import app.checkin.CheckinTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTimeControlTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun checkInRunsNowOnlyWhenTheLastOneIsOverADayOld() {
        val day = 24L * 60 * 60 * 1000
        CheckinTracker(context).saveCheckinTime(System.currentTimeMillis() - day - 1000)
        assertEquals(-1L, AnalyticsTimeControl(CheckinTracker(context)).getTimeForWork())

        CheckinTracker(context).saveCheckinTime(System.currentTimeMillis() - 1000)
        val wait = AnalyticsTimeControl(CheckinTracker(context)).getTimeForWork()
        // The upper bound is a day plus 150 s: a check-in just before midnight waits about a
        // minute, and one just after midnight waits almost a whole day.
        assertTrue("waits until after the next midnight: $wait", wait in 1..day + 150_000)
    }
}
