package app.analytics2

import ai.operation.Logger
import android.app.job.JobInfo
import android.content.ComponentName
import android.content.Context
import app.checkin.CheckinTracker
import app.util.getJobScheduler
import com.motorola.welvozo.analytics.AnalyticsJob

class AnalyticsJobScheduler(
    private val context: Context,
    private val analyticsDataManager: AnalyticsDataManager,
    private val preferenceProvider: CheckinTracker,
    private val analyticsTimeControl: AnalyticsTimeControl,
) {

  fun flushAnalytics() {
    analyticsDataManager.flushEvents()
  }

  suspend fun checkIn() {
    analyticsDataManager.executeCheckIn(context)
    // The time is stored even when nothing was sent, and before scheduleCheckInJob asks
    // analyticsTimeControl for the next delay.
    preferenceProvider.saveCheckinTime(System.currentTimeMillis())
    scheduleCheckInJob()
  }

  fun scheduleCheckInJob() {
    Logger.d(message = "scheduleCheckInJob")

    // The system will attempt to execute this job immediately or after predefined latency
    // time.
    // After the work is executed, we must schedule the next check-in for 12:00AM.

    val timeForWork = analyticsTimeControl.getTimeForWork()
    val jobBuilder =
        JobInfo.Builder(
                ANALYTICS_JOB_ID,
                ComponentName(context, AnalyticsJob::class.java),
            )
            .apply {
              // Persisted so it survives a reboot; no idle, charging or battery constraints are
              // required.
              setPersisted(true)
              setRequiresDeviceIdle(false)
              setRequiresCharging(false)
              setRequiresBatteryNotLow(false)
            }

    // -1 means a check-in is due, yet a one-minute minimum latency still applies.
    if (timeForWork > -1) {
      Logger.i(
          message = "scheduleCheckInJob, Analytics check-in scheduled to be executed after $timeForWork ms")
      jobBuilder.setMinimumLatency(timeForWork)
    } else {
      Logger.i(
          message = "scheduleCheckInJob,Analytics check-in scheduled to be executed immediately in 1 minute")
      jobBuilder.setMinimumLatency(60_000L)
    }

    val job: JobInfo = jobBuilder.build()

    // Check for prior work and remove if enqueued.
    val jobScheduler = getJobScheduler(context)
    // Only one job exists under ANALYTICS_JOB_ID; a pending one is dropped so the new timing takes
    // effect.
    val pendingJob = jobScheduler.getPendingJob(ANALYTICS_JOB_ID)
    if (pendingJob != null) {
      Logger.i(message = "scheduleCheckInJob, Removing prior job=$ANALYTICS_JOB_ID")
      jobScheduler.cancel(ANALYTICS_JOB_ID)
    }

    jobScheduler.schedule(job)
  }

  private companion object {
    // Allocate a unique job ID for the Checkin workload
    private const val ANALYTICS_JOB_ID = 2345678
  }
}
