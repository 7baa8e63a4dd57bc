/*
 * Launches the exported trampoline activity and checks what it starts. With the caller-package
 * extra and a signed-in account, it starts the describe screen's action inside this app's own
 * package and finishes. Without the extra, or when signed out, it only finishes. Each test starts
 * Koin itself before launching, and stop() tears it down afterwards so the next test can start it
 * again.
 */
package com.motorola.welvozo.elvero.presentation.trampoline

import android.app.Application
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import texttoimage.TextToImageKoin

/** Another app opens text to image through the exported trampoline. */
@RunWith(RobolectricTestRunner::class)
class TextToImageTrampolineActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Creates the activity, then pumps until it is finishing, so the assertions see whatever it
     * started by then. The extra carries the caller's package name.
     */
    private fun launch(withExtra: Boolean) = Robolectric.buildActivity(
        TextToImageTrampolineActivity::class.java,
        Intent().apply { if (withExtra) putExtra("com.motorola.welvozo.EXTRA_PACKAGE_NAME", "com.example.caller") },
    ).create().get().also { activity -> TextToImageKoin.pumpUntil { activity.isFinishing } }

    @Test
    fun withTheCallerExtraItOpensTheDescribeScreen() {
        TextToImageKoin.start(app)
        val activity = launch(withExtra = true)
        val next = shadowOf(app).nextStartedActivity
        assertEquals("com.motorola.welvozo.ACTION_MAGIC_CANVAS", next.action)
        assertEquals(app.packageName, next.`package`)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheExtraItFinishesAndOpensNothing() {
        TextToImageKoin.start(app)
        val activity = launch(withExtra = false)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun signedOutItFinishesAndOpensNothing() {
        TextToImageKoin.start(app, signedIn = false)
        val activity = launch(withExtra = true)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
