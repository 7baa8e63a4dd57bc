/*
 * A WorkManager coroutine worker for metrics. Each run logs the package name to logcat when
 * debuggable and always to the file log, then asks the shared metrics manager, if one exists, to
 * load its event schema. It reports failure on every path. The companion can dump the work infos
 * registered under the periodic unique-work name, but only when the build is debuggable.
 */
package com.motorola.metrics.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import logging.FileLogger
import logging.MetricsLogTag
import app.metrics.MetricsManager
import app.metrics.TokenHolder

class MetricsUploadWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    /**
     * getInstance may return null, and in that case the run skips schema loading rather than
     * creating a manager.
     */
    private val metricsClient: MetricsManager? by lazy { MetricsManager.getInstance() }
    private val tokenHolder by lazy { TokenHolder() }

    companion object {
        private const val PERIODIC_WORKER_TAG = "periodic_metrics_upload_worker"

        private fun logWorkInfos(context: Context) {
            if (MetricsLogTag.isDebuggable()) {
                val workManager = WorkManager.getInstance(context)
                // get() blocks the calling thread until WorkManager's query finishes.
                val workInfoList =
                    workManager.getWorkInfosForUniqueWork(PERIODIC_WORKER_TAG).get()
                if (workInfoList.isEmpty()) {
                    val message = "metrics work list is empty."
                    if (MetricsLogTag.isDebuggable()) {
                        Log.d(MetricsLogTag.TAG, message)
                    }
                    FileLogger.writeLog(context, message)
                }
                for (i in workInfoList) {
                    val message = "workInfo: $i"
                    if (MetricsLogTag.isDebuggable()) {
                        Log.d(MetricsLogTag.TAG, message)
                    }
                    FileLogger.writeLog(context, message)
                }
            }
        }
    }

    override suspend fun doWork(): Result {
        val message = "doWork() with package: ${context.packageName}"
        if (MetricsLogTag.isDebuggable()) {
            Log.d(MetricsLogTag.TAG, message)
        }
        FileLogger.writeLog(context, "doWork() with package: ${context.packageName}")
        try {
            metricsClient?.loadEventSchema()
            return Result.failure()
        } catch (e: Exception) {
            // Exceptions are caught so that the worker still ends with failure; the exception
            // message goes only to logcat, not to the file log.
            val message = "Exception in MetricsUploadWorker, ${e.message}"
            Log.e(MetricsLogTag.TAG, message)
            FileLogger.writeLog(context, "Exception in MetricsUploadWorker")
        }
        return Result.failure()
    }
}
