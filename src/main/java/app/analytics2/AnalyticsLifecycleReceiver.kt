package app.analytics2

import ai.operation.Logger
import broadcast.AppContext
import app.broadcast2.PackageReplacedListener

/**
 * Broadcast receiver/listener used for analytics flow
 */
class AnalyticsLifecycleReceiver(
    private val analyticsJobScheduler: AnalyticsJobScheduler,
) : AppContext, PackageReplacedListener {

    /**
     * Repeated calls leave a single job, because scheduleCheckInJob cancels any pending one before
     * scheduling.
     */
    private fun rescheduleCheckIn() {
        // Re-schedule the check-in job after boot or package replacement.
        analyticsJobScheduler.scheduleCheckInJob()
    }

    override suspend fun onBootCompleted() {
        Logger.d(message = "onBootCompleted")
        rescheduleCheckIn()
    }

    override suspend fun onPackageReplaced() {
        Logger.d(message = "onPackageReplaced")
        rescheduleCheckIn()
    }
}
