/*
 * Opens the playlist settings signed in, with a validated network and an initialised session. The
 * tests check three things. An explicit intent naming the activity's class resolves to an exported
 * activity. Its About shows a version and starts the feedback intent. Tapping a linked service
 * unlinks it on the cloud and drops its linked label.
 */
package com.motorola.welvozo.lorrelix.presentation.ui.settings

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import app.resources.Strings
import app.session.SessionManager
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.lorrelix.LoginPage
import com.motorola.welvozo.lorrelix.ScreenTexts.click
import com.motorola.welvozo.lorrelix.ScreenTexts.idle
import com.motorola.welvozo.lorrelix.ScreenTexts.texts
import com.motorola.welvozo.lorrelix.domain.model.LinkedServiceResult
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import kotlinx.coroutines.runBlocking
import musicservice.MusicServiceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/**
 * The playlist settings from the app's start, signed in and with a session: the screen opens (from
 * another app's explicit intent), its About shows the version and opens the feedback app, and
 * unlinking a linked music service there removes it on the playlist cloud.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        com.motorola.welvozo.lorrelix.PlaylistNetwork.connect(app)
        // The session is initialised here, before any activity is built or any repository is
        // called in the tests.
        runBlocking { get<SessionManager>(SessionManager::class.java).initialize() }
    }

    @Test
    fun settingsOpenFromAnotherAppsExplicitIntentAndTheirAboutShowsTheVersionAndOpensFeedback() {
        val feedback = Intent("com.motorola.help.ACTION_FEEDBACK").setPackage("com.motorola.help")
        // Gives the feedback intent an activity to resolve to in the package manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(feedback, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.motorola.help"; name = "Feedback" }
        })
        val intent = Intent().setClassName("com.motorola.welvozo", SettingsActivity::class.java.name)
        // The explicit intent must resolve, and its activity must be exported so another app may
        // start it.
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        idle()
        // The activity still not finishing after settling means the screen stayed open.
        assertFalse(activity.isFinishing)

        click(activity, app.getString(resources.Strings.settingsIconDescription))
        idle()
        val texts = texts(activity)
        // The version label and the version string 1.0 must each appear as a whole text.
        assertTrue(texts.toString(), app.getString(resources.Strings.VERSION) in texts && "1.0" in texts)
        assertTrue(texts.toString(), "Tell us what you think" in texts)
        click(activity, "Tell us what you think")
        // The tap must start the feedback action registered above.
        assertEquals(feedback.action, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun unlinkingInSettingsRemovesTheServiceOnTheCloud() {
        val cloud = get<MusicServiceRepository>(MusicServiceRepository::class.java)
        // Links the service on the cloud through its login page before the screen opens, so the
        // screen starts with the linked label.
        LoginPage.allow(runBlocking { cloud.getServiceAuthUrl(MusicService.SPOTIFY) }!!)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        assertTrue(texts(activity).toString(), app.getString(Strings.linked) in texts(activity))

        // Tapping the linked service's row unlinks it.
        click(activity, app.getString(resources.Strings.spotify))
        idle()

        // The cast fails the test unless the cloud answers with success. The service must then be
        // absent both from the cloud's list and from the screen.
        val linked = runBlocking { cloud.getLinkedMusicServices() } as LinkedServiceResult.Success
        assertFalse(linked.toString(), MusicService.SPOTIFY in linked.musicServices)
        assertFalse(texts(activity).toString(), app.getString(Strings.linked) in texts(activity))
    }
}
