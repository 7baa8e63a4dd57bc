package com.motorola.welvozo.lorrelix

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import accountinit.AccountEventListener
import account2.accountModules
import app.playlist4.PlaylistManager
import app.playlist.error.PlaylistError
import app.session.SessionManager
import auth.webview.AuthResult
import backend.AccountHosts
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.lorrelix.domain.model.LinkedServiceResult
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.domain.model.Track
import com.motorola.welvozo.lorrelix.domain.model.UnlinkServiceResult
import kotlinx.coroutines.runBlocking
import musicservice.MusicServiceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playlist.di.playlistModules
import standins.StandIns
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The playlist cloud jobs, signed in and with a session, against the back-end replacement: linking
 * a music service through its login page, unlinking it, and saving a playlist, which then opens in
 * the music app or, when that is not installed, on its store page.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistCloudTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(accountModules, playlistModules)
        }
        get<AccountEventListener>(AccountEventListener::class.java).init()
        com.motorola.welvozo.lorrelix.PlaylistNetwork.connect(app)
        runBlocking { get<SessionManager>(SessionManager::class.java).initialize() }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private val repository get() = get<MusicServiceRepository>(MusicServiceRepository::class.java)

    /** Opens the login page the cloud hands out and answers its form as the user would in the web view. */
    private fun linkThroughLoginPage(service: MusicService, allow: Boolean): AuthResult {
        val url = runBlocking { repository.getServiceAuthUrl(service) }
        assertNotNull(url)
        val page = URL(url).readText()
        val state = Regex("name=\"state\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val form = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val post = URL(URL(url), form).openConnection() as HttpURLConnection
        post.instanceFollowRedirects = false
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write("state=$state&action=${if (allow) "allow" else "deny"}".toByteArray()) }
        val location = post.getHeaderField("Location")
        assertTrue(location, location.startsWith("myapp://callback"))
        return AuthResult.parseStatus(android.net.Uri.parse(location))
    }

    private fun linked(): List<MusicService> =
        (runBlocking { repository.getLinkedMusicServices() } as LinkedServiceResult.Success).musicServices

    @Test
    fun linkingThroughTheLoginPageShowsTheServiceLinked_andUnlinkingRemovesIt() {
        assertEquals(AuthResult.SUCCESS, linkThroughLoginPage(MusicService.SPOTIFY, allow = true))
        assertEquals(listOf(MusicService.SPOTIFY), linked())

        val unlinked = runBlocking { repository.unlinkMusicService(MusicService.SPOTIFY) }
        assertTrue(unlinked is UnlinkServiceResult.Success)
        assertEquals(emptyList<MusicService>(), linked())
    }

    @Test
    fun deniedLoginLinksNothing() {
        assertEquals(AuthResult.ERROR, linkThroughLoginPage(MusicService.AMAZON_MUSIC, allow = false))
        assertEquals(emptyList<MusicService>(), linked())
    }

    @Test
    fun savingCreatesThePlaylistOnTheCloudAndOpensTheStorePageWithoutTheMusicApp() {
        linkThroughLoginPage(MusicService.SPOTIFY, allow = true)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val playlist = Playlist(
            engine = MusicService.SPOTIFY,
            title = "Rainy sunday",
            description = "songs for a rainy sunday",
            tracks = listOf(Track("Riders on the Storm", "The Doors"), Track("Set Fire to the Rain", "Adele"))
        )

        val id = get<PlaylistManager>(PlaylistManager::class.java).enqueuePlaylistWork(playlist)
        val info = awaitFinished(id)

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val saved = AccountHosts.server.playlists.values.flatten().single()
        assertEquals(info.outputData.getString("playlist"), saved.get("playlistId").asString)
        assertEquals("spotify", saved.get("engine").asString)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=com.spotify.music", opened.dataString)
    }

    @Test
    fun savingToAServiceThatIsNotLinkedFailsWithTheCloudsError() {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val playlist = Playlist(engine = MusicService.AMAZON_MUSIC, tracks = listOf(Track("Song", "Artist")))

        val info = awaitFinished(get<PlaylistManager>(PlaylistManager::class.java).enqueuePlaylistWork(playlist))

        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals(PlaylistError.UNPROCESSABLE_ENTITY.code, info.outputData.getInt("error_id", -1))
    }

    private fun awaitFinished(id: java.util.UUID): WorkInfo {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(app).getWorkInfoById(id).get()
            if (info != null && info.state.isFinished) return info
            Thread.sleep(50)
        }
        error("work $id did not finish")
    }
}
