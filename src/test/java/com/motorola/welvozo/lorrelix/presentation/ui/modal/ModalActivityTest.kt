package com.motorola.welvozo.lorrelix.presentation.ui.modal

import ai.operation.OperationTimer
import analytics.UsageLogger
import android.app.Application
import android.os.Looper
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import app.lorrelix.data.MusicServiceSelectionRepository
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import musicservice.MusicServiceRepository
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import account2.accountModules
import accountinit.AccountEventListener
import app.analytics3.LongPreferenceStore
import app.codes.DailyStatsStore
import app.codes.LorreLixStore
import app.feature.CacheService
import app.feature.DefaultFeatureToggles
import app.lorrelix.viewmodel.PromptViewModel
import app.playlist4.PlaylistManager
import app.resources.Strings as ServiceStrings
import auth.webview.AuthWebView
import backend.AccountHosts
import app.session.SessionManager
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.lorrelix.LoginPage
import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.presentation.ui.model.PromptResult
import kotlinx.coroutines.runBlocking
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
import repository.FlagRepository
import standins.StandIns

/**
 * The playlist modal from its start, signed in and with a session, with the AI service and the
 * playlist cloud replaced by their stand-ins: the first screen it chooses, and generating a
 * playlist from a prompt.
 */
@RunWith(RobolectricTestRunner::class)
class ModalActivityTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        stopKoin()
        startKoin {
            androidContext(app)
            // The app-wide definitions these screens use, which other modules provide in the app.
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

    private fun openModal(): ModalActivity {
        // Animations off, as on a test device: the intro's hero animation loops forever, and
        // Robolectric runs every frame it asks for while the activity is made visible.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = Robolectric.buildActivity(ModalActivity::class.java).setup().get()
        idle()
        return activity
    }

    @Test
    fun firstOpenShowsTheIntroduction() {
        val texts = texts(openModal())
        assertTrue(texts.toString(), texts.contains(app.getString(resources.Strings.introductionTitle)))
    }

    @Test
    fun withNoServiceLinkedTheModalOpensOnTheLinkScreen() {
        get<FlagRepository>(FlagRepository::class.java).completeOnboarding()
        val texts = texts(openModal())
        assertTrue(texts.toString(), texts.contains(app.getString(resources.Strings.spotify)))
        assertFalse(texts.toString(), texts.contains(app.getString(resources.Strings.introductionTitle)))
    }

    @Test
    fun linkingAServiceGoesThroughTheCloudLoginPageAndShowsItLinked() {
        get<FlagRepository>(FlagRepository::class.java).completeOnboarding()
        val activity = openModal()
        click(activity, app.getString(resources.Strings.spotify))
        idle()

        val webView = views(activity.window.decorView).filterIsInstance<AuthWebView>().single()
        val callback = LoginPage.allow(shadowOf(webView).lastLoadedUrl)
        webView.webViewClient.shouldOverrideUrlLoading(webView, LoginPage.request(callback))
        idle()

        assertTrue(AccountHosts.server.linkedServices.values.any { "spotify" in it })
        assertTrue(texts(activity).toString(), texts(activity).contains(app.getString(ServiceStrings.linked)))
    }

    /** Types the prompt on the modal's prompt screen, sends it and saves the playlist shown. */
    private fun saveFromTheModal(prompt: String): List<Intent> {
        val activity = openModal()
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(prompt))
        idle()
        click(activity, app.getString(resources.Strings.PROMPT_INPUT_BTN_SEND_CONTENT_DESC))
        val open = app.getString(ServiceStrings.collection_alpha_save_button_label_open)
        await { open in texts(activity) }
        click(activity, open)
        val started = mutableListOf<Intent>()
        await { started.addAll(generateSequence { shadowOf(app).nextStartedActivity }); started.isNotEmpty() }
        return started
    }

    @Test
    fun savingCreatesThePlaylistOnTheCloudAndOpensItInTheMusicAppOrItsStorePage() {
        val url = runBlocking { get<MusicServiceRepository>(MusicServiceRepository::class.java).getServiceAuthUrl(MusicService.SPOTIFY) }!!
        LoginPage.allow(url)
        get<MusicServiceSelectionRepository>(MusicServiceSelectionRepository::class.java).setSelectedService(MusicService.SPOTIFY)
        get<FlagRepository>(FlagRepository::class.java).completeOnboarding()

        val store = saveFromTheModal("songs for a rainy sunday").single()
        assertEquals(Uri.parse("market://details?id=com.spotify.music"), store.data)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
        val opened = saveFromTheModal("songs for a rainy sunday").single()
        val saved = AccountHosts.server.playlists.values.flatten()
        assertEquals(2, saved.size)
        assertEquals("spotify:playlist:" + saved.last().get("playlistId").asString, opened.data.toString())
        assertEquals("com.spotify.music", opened.`package`)
    }

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    private fun generate(prompt: String): PromptResult {
        val viewModel = get<PromptViewModel>(PromptViewModel::class.java)
        viewModel.setPrompt(prompt)
        var result: PromptResult? = null
        viewModel.generatePlaylist(false) { result = it }
        val deadline = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return result ?: error("no result")
    }

    @Test
    fun aPromptMakesAPlaylistWhoseTracksTheModelDerivedFromIt() {
        val result = generate("songs for a rainy sunday")

        assertTrue(result.toString(), result is PromptResult.Success)
        val playlist = get<PlaylistManager>(PlaylistManager::class.java)
            .parsePlaylistJson((result as PromptResult.Success).playlistData)
        assertEquals(20, playlist.tracks.size)
        val words = "songs for a rainy sunday".split(" ")
        assertTrue(playlist.tracks.toString(), playlist.tracks.all { t -> t.name.substringBefore(" ").lowercase() in words })
    }

    @Test
    fun anEmptyPromptIsRefused() {
        val result = generate("")

        assertEquals(PromptResult.Error(ErrorType.GENERIC), result)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun nodes(activity: ModalActivity): List<SemanticsNode> = views(activity.window.decorView)
        .filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** The texts on screen: those in the semantics of Compose content. */
    private fun texts(activity: ModalActivity): List<String> = nodes(activity).flatMap { labels(it) }

    /** Taps the element that shows the label, as the user would. */
    private fun click(activity: ModalActivity, label: String) {
        var node: SemanticsNode? = nodes(activity).first { label in labels(it) }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
