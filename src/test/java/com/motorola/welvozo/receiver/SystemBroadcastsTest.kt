package com.motorola.welvozo.receiver

import aicore.AiCoreStandInSettings
import android.app.Application
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.net.Uri
import android.os.Looper
import app.broadcast.BroadcastRegistry
import com.motorola.welvozo.dashboard.presentation.launchpad.LaunchPadActivity
import feature.launchpad.LaunchpadFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import provider.AppInitializer2
import standins.StandIns
import standins.SystemStandIns
import synotro.SynoTroClient
import java.util.concurrent.atomic.AtomicInteger

/** From the app's start: the system broadcasts reach the manifest's receivers and, through them, their listeners. */
@RunWith(RobolectricTestRunner::class)
class SystemBroadcastsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on each access; the !! fails the test at once if the scheduler service is absent.
     */
    private val jobs get() = app.getSystemService(JobScheduler::class.java)!!
    /**
     * Atomic, so increments made wherever the fakes' suspend calls run are seen by the polling
     * loop in send.
     */
    private val localeCalls = AtomicInteger()
    private val featureLoads = AtomicInteger()
    /**
     * Components whose enabled state must follow the image capability; states() folds them into a
     * set, so a one-element set means every one of them agrees.
     */
    private val imageEntryPoints = listOf(
        "com.motorola.welvozo.elvero.presentation.trampoline.TextToImageTrampolineActivity",
        "com.motorola.welvozo.sketchtoimage.presentation.activity.SketchToImageRouter",
        "com.motorola.welvozo.dashboard.presentation.searchprovider.CWASearchIndexablesProvider",
        "com.motorola.welvozo.dashboard.presentation.settings.SettingsRouterActivity",
        LaunchPadActivity::class.java.name,
    )
    private val imageActions = setOf("create_with_ai", "create_an_image")
    private val playlistActions = setOf("magic_playlist", "create_playlist")

    @Before
    fun setUp() {
        // The action-core client is a process-wide singleton holding the application of the test
        // that made it.
        SynoTroClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StandIns.register(app)
        // Each factory builds a new fake on every resolve, but all of them share the test's
        // counters.
        loadKoinModules(module {
            factory { object : BroadcastRegistry { override suspend fun onBroadcast() { localeCalls.incrementAndGet() } } } bind BroadcastRegistry::class
            factory {
                object : AppInitializer2 {
                    /**
                     * Reports no feature and counts the call; a rise in featureLoads is how the
                     * tests see that a refresh ran.
                     */
                    override suspend fun initialize(): LaunchpadFeature? = null.also { featureLoads.incrementAndGet() }
                }
            } bind AppInitializer2::class
        })
    }

    /**
     * Only the image entry's flag varies; the playlist entry is always false, so its tags end up
     * disabled in every test.
     */
    private fun imageCapability(on: Boolean) {
        AiCoreStandInSettings.capabilities = listOf(
            Triple("image_studio", "Create With AI", on),
            Triple("playlist_studio", "Magic Playlist", false),
        )
    }

    private fun states() = imageEntryPoints.map { app.packageManager.getComponentEnabledSetting(ComponentName(app, it)) }.toSet()

    /**
     * Returns silently on timeout and leaves the failure to the assertions that follow. With until
     * { false } it waits the whole waitMs, for example 500 ms, pumping every 20 ms.
     */
    private fun send(intent: Intent, waitMs: Long = 5_000, until: () -> Boolean) {
        app.sendBroadcast(intent)
        val end = System.currentTimeMillis() + waitMs
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun bootAndAppUpdateFollowTheImageCapability() {
        // Boot with the capability on: the components are enabled, the image tags enabled, the
        // playlist tags disabled and the check-in job scheduled.
        imageCapability(on = true)
        send(Intent(Intent.ACTION_BOOT_COMPLETED)) {
            SystemStandIns.actionCore.enabledTags(app.packageName) == imageActions && states() == setOf(COMPONENT_ENABLED_STATE_ENABLED) &&
                SystemStandIns.actionCore.disabledTags(app.packageName) == playlistActions && jobs.getPendingJob(CHECK_IN_JOB) != null
        }
        assertEquals(setOf(COMPONENT_ENABLED_STATE_ENABLED), states())
        assertEquals(imageActions, SystemStandIns.actionCore.enabledTags(app.packageName))
        assertEquals(playlistActions, SystemStandIns.actionCore.disabledTags(app.packageName))
        assertNotNull(jobs.getPendingJob(CHECK_IN_JOB))

        // An app update with the capability off must disable every component and both tag groups,
        // so disabledTags becomes the union of all four tags.
        imageCapability(on = false)
        send(Intent(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            SystemStandIns.actionCore.disabledTags(app.packageName) == imageActions + playlistActions && states() == setOf(COMPONENT_ENABLED_STATE_DISABLED)
        }
        assertEquals(setOf(COMPONENT_ENABLED_STATE_DISABLED), states())
        assertEquals(imageActions + playlistActions, SystemStandIns.actionCore.disabledTags(app.packageName))
    }

    @Test
    fun onlyAChangeOfTheAiServiceRefreshesTheEntryPoints() {
        imageCapability(on = true)

        // Kept as a list rather than a set, so the comparison is per component and in order.
        val before = imageEntryPoints.map { app.packageManager.getComponentEnabledSetting(ComponentName(app, it)) }
        // A change to an unrelated package: the loop waits the full 500 ms, giving any receiver
        // time to act before the states are compared.
        send(Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.other")), waitMs = 500) { false }
        assertEquals(before, imageEntryPoints.map { app.packageManager.getComponentEnabledSetting(ComponentName(app, it)) })
        // Baseline taken after the unrelated broadcast, so only a load started by the AI service's
        // change can push the count past it.
        val loadsAtStart = featureLoads.get()

        send(Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.motorola.aicore"))) {
            states() == setOf(COMPONENT_ENABLED_STATE_ENABLED) && SystemStandIns.actionCore.enabledTags(app.packageName) == imageActions &&
                featureLoads.get() > loadsAtStart
        }
        assertEquals(setOf(COMPONENT_ENABLED_STATE_ENABLED), states())
        assertEquals(imageActions, SystemStandIns.actionCore.enabledTags(app.packageName))
        assertTrue(featureLoads.get() > loadsAtStart)
    }

    @Test
    fun localeChangeReachesItsListeners() {
        send(Intent(Intent.ACTION_LOCALE_CHANGED)) { localeCalls.get() > 0 }
        // Exactly one call: the single broadcast reached the listener once, not zero or repeated
        // times.
        assertEquals(1, localeCalls.get())
    }

    private companion object {
        /**
         * Job id the boot path is expected to leave pending.
         */
        const val CHECK_IN_JOB = 2345678
    }
}
