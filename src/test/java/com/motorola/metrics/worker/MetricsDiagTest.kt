package com.motorola.metrics.worker

import android.app.Application
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns

@RunWith(RobolectricTestRunner::class)
class MetricsDiagTest {
    @Test
    fun diag() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        println("DIAG app=${app.javaClass} proc=${Application.getProcessName()} appinfo=${app.applicationInfo.processName} init=${WorkManager.isInitialized()}")
        val work = WorkManager.getInstance(app)
        val request = OneTimeWorkRequest.Builder(MetricsUploadWorker::class.java).build()
        work.enqueue(request).result.get()
        var state = work.getWorkInfoById(request.id).get()?.state
        val end = System.currentTimeMillis() + 8_000
        while (state?.isFinished != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            state = work.getWorkInfoById(request.id).get()?.state
        }
        println("DIAG state=$state")
    }
}
