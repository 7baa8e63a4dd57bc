/*
 * Runs a check-in as a background job: onStartJob starts the check-in on an IO coroutine and
 * returns right away, while the system keeps the job alive. If the check-in throws, the error is
 * logged and analytics are flushed. Unless the run was stopped, it then reports the job finished
 * and asks the scheduler to book the next check-in. onStopJob cancels the SupervisorJob held in
 * runningJob, which skips that finish-and-reschedule step.
 */
package com.motorola.welvozo.analytics

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import app.analytics2.AnalyticsJobScheduler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AnalyticsJob : JobService(), KoinComponent {
    private val analytics: AnalyticsJobScheduler by inject()
    /**
     * Holds the current run's SupervisorJob so that onStopJob can cancel the coroutine started in
     * onStartJob.
     */
    private var runningJob: Job? = null

    override fun onStartJob(params: JobParameters?): Boolean {
        AppLogger.apply {
            if (isLoggable()) {
                Log.d(tag(), "Check-in job started")
            }
        }

        val job = SupervisorJob()
        runningJob = job
        CoroutineScope(job + Dispatchers.IO).launch {
            try {
                analytics.checkIn()
            } catch (e: CancellationException) {
                // Rethrown so that a stop from onStopJob ends the coroutine and is not treated as
                // a failed check-in that flushes analytics.
                throw e
            } catch (e: Exception) {
                Log.e(AppLogger.tag(), "Exception: ${e.message}")
                analytics.flushAnalytics()
            } finally {
                // After onStopJob has cancelled the job this is false, so a stopped run neither
                // reports completion nor schedules the next check-in.
                if (job.isActive) {
                    // Passing false tells the system not to retry; the next run comes from
                    // scheduleCheckInJob instead.
                    jobFinished(params, false)
                    analytics.scheduleCheckInJob()
                }
                AppLogger.apply {
                    if (isLoggable()) {
                        Log.d(tag(), "job finish")
                    }
                }
                // The scope is only used for this single run
                job.cancel()
                AppLogger.apply {
                    if (isLoggable()) {
                        Log.d(tag(), "Finish coroutine")
                    }
                }
            }
        }

        // True tells the system the work goes on in the background until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        runningJob?.cancel()
        return true
    }
}
