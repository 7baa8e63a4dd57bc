package com.motorola.metrics.worker

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.metrics.MetricsManager
import com.motorola.metrics.firebase.PushNotificationService
import df.MetricsDataSource
import df.SettingsDataSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetricsUploadWorkerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun workerLoadsTheSchemaAndEndsFailed() {
        MetricsManager.getOrCreate(MetricsDataSource.create(app), SettingsDataSource.create(app))
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val work = WorkManager.getInstance(app)
        val request = OneTimeWorkRequest.Builder(MetricsUploadWorker::class.java).build()
        work.enqueue(request).result.get()

        var state = work.getWorkInfoById(request.id).get()?.state
        val end = System.currentTimeMillis() + 10_000
        while (state?.isFinished != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            state = work.getWorkInfoById(request.id).get()?.state
        }
        assertEquals(WorkInfo.State.FAILED, state)
    }

    @Test
    fun pushServiceIsDeclaredAndStarts() {
        val services = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertTrue(services.any { it.serviceInfo.name == PushNotificationService::class.java.name })
        assertNotNull(Robolectric.buildService(PushNotificationService::class.java).create().get())
    }
}
