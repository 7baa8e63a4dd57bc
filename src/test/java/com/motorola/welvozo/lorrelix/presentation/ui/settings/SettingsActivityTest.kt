package com.motorola.welvozo.lorrelix.presentation.ui.settings

import ai.operation.OperationTimer
import analytics.UsageLogger
import android.app.Application
import android.net.Uri
import android.os.Looper
import account2.accountModules
import accountinit.AccountEventListener
import app.analytics3.LongPreferenceStore
import app.codes.DailyStatsStore
import app.codes.LorreLixStore
import app.feature.CacheService
import app.feature.DefaultFeatureToggles
import app.lorrelix.viewmodel.LorreLixViewModel2
import app.session.SessionManager
import auth.webview.AuthResult
import backend.AccountHosts
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.lorrelix.LoginPage
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import kotlinx.coroutines.runBlocking
import musicservice.MusicServiceRepository
import network2.NetworkChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playlist.di.playlistModules
import standins.StandIns

/**
 * The playlist settings, signed in and with a session: the screen opens, and unlinking a linked
 * music service there removes it on the playlist cloud.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(accountModules, playlistModules, module {
                single { UsageLogger(DailyStatsStore(app), LorreLixStore(app)) }
                single { LongPreferenceStore(app) }
                factory { OperationTimer() }
                factory { NetworkChecker(app) }
                single<CacheService> { DefaultFeatureToggles() }
            })
        }
        get<AccountEventListener>(AccountEventListener::class.java).init()
        com.motorola.welvozo.lorrelix.PlaylistNetwork.connect(app)
        runBlocking { get<SessionManager>(SessionManager::class.java).initialize() }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /** Links the service through the cloud's login page, answered as the user would. */
    private fun link(service: MusicService) {
        val url = runBlocking { get<MusicServiceRepository>(MusicServiceRepository::class.java).getServiceAuthUrl(service) }!!
        assertEquals(AuthResult.SUCCESS, AuthResult.parseStatus(Uri.parse(LoginPage.allow(url))))
    }

    @Test
    fun settingsOpenOnTheirHomeScreen() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun unlinkingInSettingsRemovesTheServiceOnTheCloud() {
        link(MusicService.SPOTIFY)
        val viewModel = get<LorreLixViewModel2>(LorreLixViewModel2::class.java)
        viewModel.refreshServices()
        idle()
        assertTrue(viewModel.isServiceLinked(MusicService.SPOTIFY))

        viewModel.unlinkMusicService(MusicService.SPOTIFY)
        idle()

        assertFalse(AccountHosts.server.linkedServices.values.any { "spotify" in it })
        assertFalse(viewModel.isServiceLinked(MusicService.SPOTIFY))
    }
}
