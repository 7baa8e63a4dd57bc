/*
 * Runs every AppInitializer2 concurrently on the default dispatcher and stores their collected
 * results in the FeatureDataSource. Each load() cancels the job started by the previous call, so a
 * run still waiting on results is abandoned when a newer one begins. Failures go to the exception
 * handler, which logs them.
 */
package features

import android.util.Log
import di.codes.FeatureDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import provider.AppInitializer2

class FeatureLoader(
    private val featureProviders: List<AppInitializer2>,
    private val featureDataSource: FeatureDataSource
) : FeaturesLoader {

    private var currentJob: Job? = null

    private fun replaceJob(job: Job) {
        currentJob?.apply {
            cancel() // cancel previously launched job
        }
        currentJob = job
    }

    override fun load() {
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "load")
        }
        replaceJob(CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            Log.e(AppLogger.tag, "load failed", e)
        }).launch {

            // Results keep provider order, so saveFeatures gets one entry per provider; if any
            // initialize() throws, awaitAll fails and saveFeatures is not reached.
            val allSuspendFunctions = featureProviders.map { async { it.initialize() } }

            val allFeatures = allSuspendFunctions.awaitAll()
            featureDataSource.saveFeatures(allFeatures)
        })
    }
}
