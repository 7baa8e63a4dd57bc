package com.motorola.metrics.worker

import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.metrics.MetricsManager
import df.MetricsDataSource
import df.SettingsDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/**
 * The app's own WorkManager (started by the manifest's start-up provider) runs the metrics upload
 * worker: it loads the event schema and, as the code says, ends failed. Nothing in the app
 * enqueues this worker yet; the test does.
 */
@RunWith(RobolectricTestRunner::class)
class MetricsUploadWorkerTest {
    @Test
    fun workerLoadsTheSchemaAndEndsFailed() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        MetricsManager.getOrCreate(MetricsDataSource.create(app), SettingsDataSource.create(app))
        val work = WorkManager.getInstance(app)
        val request = OneTimeWorkRequest.Builder(MetricsUploadWorker::class.java).build()
        work.enqueue(request).result.get()

        var state = work.getWorkInfoById(request.id).get()?.state
        val end = System.currentTimeMillis() + 10_000
        while (state?.isFinished != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            state = work.getWorkInfoById(request.id).get()?.state
        }
        assertEquals(WorkInfo.State.FAILED, state)
    }
}
