package com.motorola.welvozo.analytics

import analytics.UsageLogger
import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import app.analytics3.LongPreferenceStore
import app.codes.DailyStatsStore
import auth2.SignInViewModel
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns
import standins.SystemStandIns
import texttoimage.TextToImageKoin

@RunWith(RobolectricTestRunner::class)
class AnalyticsJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()
    private val prefs get() = app.getSharedPreferences("cwia_analytics", Context.MODE_PRIVATE)
    private val jobs get() = app.getSystemService(JobScheduler::class.java)!!

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Two starts, one session of 42 and one increment give the segment values asserted later:
     * sta=2, ses=42 and apcldacpt=1.
     */
    private fun useFeatures() {
        val usage = koin.get<UsageLogger>()
        usage.logStart()
        usage.logStart()
        usage.logSession(42)
        koin.get<LongPreferenceStore>().increment("apcldacpt")
    }

    private fun runJob(): AnalyticsJob {
        val job = Robolectric.buildService(AnalyticsJob::class.java).create().get()
        // Per the JobService contract, true means the work goes on after this call returns, which
        // is why the loop below has to wait.
        assertTrue(job.onStartJob(null))
        val end = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for at most 5 seconds until the shadow reports jobFinished and job
        // 2345678 is pending. On timeout the loop just stops, and the asserts that follow fail in
        // its place.
        while ((!shadowOf(job).isJobFinished || jobs.getPendingJob(2345678) == null) && System.currentTimeMillis() < end) Thread.sleep(20)
        return job
    }

    @Test
    fun checkInSendsDailyStatsResetsAndRecordsTheTime() {
        StandIns.register(app)
        useFeatures()
        // Signing in from the app's account sheet counts in the daily stats.
        koin.get<SignInViewModel>().authenticate(app, isSignUp = false)
        // Authentication finishes asynchronously, so the job must not run until the sign-in count
        // has reached 1.
        TextToImageKoin.pumpUntil { koin.get<LongPreferenceStore>().all["aphmlogma"] == 1L }

        runJob()

        // Keys each sent event by its tag; if a tag repeated, associateBy would keep only the last
        // event.
        val sent = SystemStandIns.checkInStore.events.associateBy { it.getAsString("tag") }
        val playlist = sent.getValue("MAGIC_PLAYLIST")
        assertEquals("DailyStats", playlist.getAsString("event"))
        assertEquals("1.0", playlist.getAsString("version"))
        assertTrue(playlist.getAsString("segment"), playlist.getAsString("segment").contains("sta=2;"))
        assertTrue(playlist.getAsString("segment").contains("ses=42;"))
        // The app's version code from its manifest.
        assertTrue(playlist.getAsString("segment").contains("APKVER=1;"))
        assertTrue(sent.getValue("CREATE_WITH_AI").getAsString("segment").contains("apcldacpt=1;"))
        assertTrue(sent.getValue("CREATE_WITH_AI").getAsString("segment").contains("aphmlogma=1;"))
        // After a successful send, the stored counts are cleared, the check-in time is recorded
        // and the next run is scheduled.
        assertFalse(koin.get<DailyStatsStore>().hasPendingData())
        assertTrue(prefs.getLong("LAST_CHECKIN_TIME", 0) > 0)
        assertNotNull(jobs.getPendingJob(2345678))
    }

    @Test
    fun failedSendDropsTheCountsKeepsNoTimeAndReschedules() {
        useFeatures() // no check-in store on this device

        runJob()

        // The counts are cleared even though the send failed, but LAST_CHECKIN_TIME stays at its
        // default of 0.
        assertFalse(koin.get<DailyStatsStore>().hasPendingData())
        assertEquals(0L, prefs.getLong("LAST_CHECKIN_TIME", 0))
        assertNotNull(jobs.getPendingJob(2345678))
    }
}
