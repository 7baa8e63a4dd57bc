package com.motorola.welvozo.receiver

import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import app.broadcast.BroadcastRegistry
import broadcast.systemModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.SystemStandIns
import java.util.concurrent.atomic.AtomicInteger

/** The system broadcasts reach the manifest's receivers and, through them, their listeners. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemBroadcastsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val jobs get() = app.getSystemService(JobScheduler::class.java)
    private val localeCalls = AtomicInteger()

    @Before
    fun setUp() {
        SystemStandIns.register(app)
        startKoin {
            androidContext(app)
            modules(systemModule, module {
                factory { object : BroadcastRegistry { override suspend fun onBroadcast() { localeCalls.incrementAndGet() } } } bind BroadcastRegistry::class
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun send(action: String, until: () -> Boolean) {
        app.sendBroadcast(Intent(action))
        val end = System.currentTimeMillis() + 5_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun bootAndAppUpdateRescheduleTheCheckIn() {
        assertNull(jobs.getPendingJob(CHECK_IN_JOB))
        send(Intent.ACTION_BOOT_COMPLETED) { jobs.getPendingJob(CHECK_IN_JOB) != null }
        assertNotNull(jobs.getPendingJob(CHECK_IN_JOB))

        jobs.cancelAll()
        send(Intent.ACTION_MY_PACKAGE_REPLACED) { jobs.getPendingJob(CHECK_IN_JOB) != null }
        assertNotNull(jobs.getPendingJob(CHECK_IN_JOB))
    }

    @Test
    fun localeChangeReachesItsListeners() {
        send(Intent.ACTION_LOCALE_CHANGED) { localeCalls.get() > 0 }
        assertEquals(1, localeCalls.get())
    }

    private companion object {
        const val CHECK_IN_JOB = 2345678
    }
}
