/*
 * Drives the playlist modal under Robolectric with the account signed in and a validated network.
 * It checks which screen the modal opens on, linking a service through the cloud's login page,
 * generating, saving, sharing and retrying a playlist, and the cloud's and the device's network
 * errors. Most tests go through the screen: openModal builds the activity, idle settles it, texts
 * and click read and tap its Compose semantics, and await pumps until a condition holds.
 * Onboarding is completed wherever the introduction must be skipped, and linkSpotify prepares a
 * linked, selected service so the modal opens on the prompt. generate and its two tests call the
 * prompt view model directly.
 */
package com.motorola.welvozo.lorrelix.presentation.ui.modal

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.lorrelix.data.MusicServiceSelectionRepository
import app.lorrelix.viewmodel.PromptViewModel
import app.playlist4.PlaylistManager
import app.resources.Strings as PlaylistStrings
import app.session.SessionManager
import auth.webview.AuthWebView
import backend.AccountHosts
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.lorrelix.LoginPage
import com.motorola.welvozo.lorrelix.ScreenTexts.click
import com.motorola.welvozo.lorrelix.ScreenTexts.idle
import com.motorola.welvozo.lorrelix.ScreenTexts.layout
import com.motorola.welvozo.lorrelix.ScreenTexts.nodes
import com.motorola.welvozo.lorrelix.ScreenTexts.texts
import com.motorola.welvozo.lorrelix.ScreenTexts.views
import com.motorola.welvozo.lorrelix.domain.model.ErrorType
import com.motorola.welvozo.lorrelix.domain.model.LinkedServiceResult
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.presentation.ui.model.PromptResult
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
import repository.FlagRepository
import standins.StandIns
import texttoimage.TextToImageKoin
import standins.SystemStandIns

/**
 * The playlist modal from the app's start, signed in (the modal makes the session itself), with
 * the AI service and the playlist cloud replaced by their stand-ins: the first screen it chooses,
 * linking a service, generating a playlist from a prompt and saving it, and the cloud's network
 * error.
 */
@RunWith(RobolectricTestRunner::class)
class ModalActivityTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        // Runs before every test, so each one starts signed in with a validated connection.
        app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        com.motorola.welvozo.lorrelix.PlaylistNetwork.connect(app)
    }

    private fun openModal(): ModalActivity {
        // Animations off, as on a test device: the intro's hero animation loops forever, and
        // Robolectric runs every frame it asks for while the activity is made visible.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // setup() takes the activity through create, start, resume and visible; idle then lets its
        // first screen settle.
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
        // With onboarding complete the introduction must not show; with nothing linked, the
        // service list must.
        get<FlagRepository>(FlagRepository::class.java).completeOnboarding()
        val texts = texts(openModal())
        assertTrue(texts.toString(), texts.contains(app.getString(resources.Strings.spotify)))
        assertFalse(texts.toString(), texts.contains(app.getString(resources.Strings.introductionTitle)))
    }

    @Test
    fun withTheCloudStoppedTheNetworkErrorReachesTheScreen() {
        get<FlagRepository>(FlagRepository::class.java).completeOnboarding()
        // Stopping the account server makes the modal's cloud requests fail, which must surface as
        // the no-internet message. The finally restarts it so later tests find it running even if
        // the assertion fails.
        AccountHosts.server.stop()
        try {
            val texts = texts(openModal())
            assertTrue(texts.toString(), texts.contains(app.getString(PlaylistStrings.NO_INTERNET_CONNECTION)))
        } finally {
            AccountHosts.server.start()
        }
    }

    @Test
    fun aLostConnectionShowsItsErrorAndTryAgainAfterReconnectingReloadsTheStart() {
        get<FlagRepository>(FlagRepository::class.java).completeOnboarding()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Idling first lets pending main-looper work run before the loss is reported to the
        // callbacks registered so far.
        idle()
        // The active network is reported lost to each registered callback before the modal opens,
        // so the modal starts offline.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        val activity = openModal()
        assertTrue(texts(activity).toString(), texts(activity).contains(app.getString(PlaylistStrings.NO_INTERNET_CONNECTION)))

        // The network is reconnected before Try Again is tapped: the reload must then reach the
        // service list, which needs the network back.
        com.motorola.welvozo.lorrelix.PlaylistNetwork.connect(app)
        click(activity, app.getString(PlaylistStrings.TRY_AGAIN))
        await { app.getString(resources.Strings.spotify) in texts(activity) }
    }

    /** Spotify linked and chosen earlier, in a session of its own: the modal opens on the prompt. */
    private fun linkSpotify() {
        // The repository calls below run before any modal exists, so the session is initialised
        // here first.
        runBlocking { get<SessionManager>(SessionManager::class.java).initialize() }
        val url = runBlocking { get<MusicServiceRepository>(MusicServiceRepository::class.java).getServiceAuthUrl(MusicService.SPOTIFY) }!!
        // Posting allow on the cloud's login page links the service; the redirect it returns is
        // not needed here.
        LoginPage.allow(url)
        get<MusicServiceSelectionRepository>(MusicServiceSelectionRepository::class.java).setSelectedService(MusicService.SPOTIFY)
        get<FlagRepository>(FlagRepository::class.java).completeOnboarding()
    }

    /** Types the prompt on the modal's prompt screen and sends it; returns the save screen. */
    private fun openSaveScreen(prompt: String, activity: ModalActivity = openModal()): ModalActivity {
        // The first node that accepts SetText is taken as the prompt field; its action sets the
        // whole text at once.
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(prompt))
        idle()
        click(activity, app.getString(resources.Strings.PROMPT_INPUT_BTN_SEND_CONTENT_DESC))
        // The open button's label appearing marks that the save screen has been reached.
        await { open in texts(activity) }
        return activity
    }

    /**
     * Label of the save screen's open button, read again on each use.
     */
    private val open get() = app.getString(PlaylistStrings.collection_alpha_save_button_label_open)

    /** Saves the playlist made from the prompt; returns the activities it started. */
    private fun saveFromTheModal(prompt: String, activity: ModalActivity = openModal()): List<Intent> {
        click(openSaveScreen(prompt, activity), open)
        val started = mutableListOf<Intent>()
        // Each pump drains every started intent (nextStartedActivity until it returns null) into
        // the list; waiting ends once at least one has been started.
        await { started.addAll(generateSequence { shadowOf(app).nextStartedActivity }); started.isNotEmpty() }
        return started
    }

    @Test
    fun savingAfterLinkingSpotifyCreatesThePlaylistOnTheCloudAndOpensItInSpotifyOrItsStorePage() {
        // Spotify linked through the cloud's login page and shown linked, then Continue: its row is not tapped.
        get<FlagRepository>(FlagRepository::class.java).completeOnboarding()
        val activity = openModal()
        click(activity, app.getString(resources.Strings.spotify))
        idle()
        val webView = views(activity.window.decorView).filterIsInstance<AuthWebView>().single()
        // The form is posted for the URL the web view last loaded. The Location it redirects to is
        // then handed to the web view's client as a main-frame request, as the web view would do
        // when following the redirect.
        webView.webViewClient.shouldOverrideUrlLoading(webView, LoginPage.request(LoginPage.allow(shadowOf(webView).lastLoadedUrl)))
        idle()
        val linked = runBlocking { get<MusicServiceRepository>(MusicServiceRepository::class.java).getLinkedMusicServices() }
        // The cast fails the test if the cloud answers with anything but a success.
        assertTrue(linked.toString(), MusicService.SPOTIFY in (linked as LinkedServiceResult.Success).musicServices)
        assertTrue(texts(activity).toString(), texts(activity).contains(app.getString(PlaylistStrings.linked)))
        click(activity, app.getString(resources.Strings.continueLabel))
        idle()

        // Re-reads the server on each call, collecting every playlist id across all its entries,
        // so the count before and after a save can be compared.
        val saved = { AccountHosts.server.playlists.values.flatten().map { it.get("playlistId").asString } }
        val before = saved().size
        // single() requires exactly one started intent. With the service's app not installed, that
        // intent is the store page, and the cloud gains one playlist.
        val store = saveFromTheModal("songs for a rainy sunday", activity).single()
        assertEquals(Uri.parse("market://details?id=com.spotify.music"), store.data)
        assertEquals(before + 1, saved().size)

        // With the app's package installed, a second save from a new modal opens the playlist in
        // that app through its own URI scheme. The playlist id in that URI must be one the cloud
        // holds.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.spotify.music" })
        val opened = saveFromTheModal("songs for a rainy sunday").single()
        assertEquals("spotify", opened.data!!.scheme)
        assertTrue(opened.data!!.schemeSpecificPart.removePrefix("playlist:") in saved())
        assertEquals("com.spotify.music", opened.`package`)
    }

    @Test
    fun shareCopyAndRememberThisCarryThePlaylistText() {
        linkSpotify()
        val activity = openSaveScreen("songs for a rainy sunday")
        val shown = texts(activity)

        click(activity, app.getString(PlaylistStrings.action_share))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", share.action to share.type)
        // The title shown, a blank line, then "name - artist" for each track.
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        val lines = text.lines()
        assertTrue(text, lines[0] in shown && lines[1].isEmpty())
        // Twenty lines after the title and the blank line must have the form name - artist.
        assertEquals(text, 20, lines.drop(2).count { Regex(".+ - .+").matches(it) })

        click(activity, app.getString(PlaylistStrings.action_copy))
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // Copy puts the same text as share on the clipboard, and remember-this sends it again in
        // the quick-action intent below.
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text)

        click(activity, app.getString(PlaylistStrings.action_remember))
        val remember = shadowOf(app).nextStartedActivity
        assertEquals("com.motorola.uxcore.action.MOTO_AI_QUICK_ACTION", remember.action)
        assertEquals("ACTION_REMEMBER_THIS", remember.getStringExtra("action_type"))
        assertEquals(text, remember.getStringExtra("remember_this_text"))
    }

    @Test
    fun retryShowsTheCardLoadingUntilTheNewPlaylistComes() {
        linkSpotify()
        val activity = openSaveScreen("songs for a rainy sunday")
        val retry = app.getString(PlaylistStrings.collection_alpha_save_button_label_retry)
        click(activity, retry)
        // Only one idle of the main looper runs here: right after the tap, the saved text must be
        // gone while the new playlist loads. The retry label must return once the playlist comes.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(texts(activity).toString(), app.getString(PlaylistStrings.collection_alpha_text_container_saved) in texts(activity))
        await { retry in texts(activity) }
    }

    @Test
    fun thePromptScreenShowsTheAssistantsSuggestionsAndATappedOneMakesThePlaylist() {
        linkSpotify()
        val activity = openModal()
        // Measures and lays out the roots so the lazy suggestions row makes its chips before the
        // nodes are read.
        layout(activity)

        // The chips of the suggestions row: themes the assistant made from the term it was asked.
        val row = nodes(activity).first { SemanticsProperties.HorizontalScrollAxisRange in it.config }
        // Every node whose parent chain reaches the scrolling row belongs to it; the texts of
        // those nodes are the chip labels.
        val chips = nodes(activity).filter { node -> generateSequence(node) { it.parent }.any { it.id == row.id } }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // The last search term recorded for the assistant.
        val term = SystemStandIns.nextMove.searchTerms.last()
        assertTrue(term, "playlists" in term)
        // Each chip, with any " (English)" suffix cut, must appear in that term, and the term must
        // mention English.
        assertTrue(chips.toString(), chips.isNotEmpty() && chips.all { it.substringBefore(" (English)") in term && "English" in term })
        assertTrue(chips.toString(), chips.any { "playlists" in it })

        // A tapped chip becomes the prompt and is sent: the playlist is made from it.
        click(activity, chips.first())
        await { open in texts(activity) }
        // Some shown text must begin with the chip's first word, ignoring case.
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith(chips.first().substringBefore(" "), ignoreCase = true) })
    }

    /**
     * pumpUntil may return before done holds; the assertion then fails the test instead of letting
     * it go on.
     */
    private fun await(done: () -> Boolean) {
        TextToImageKoin.pumpUntil(done)
        assertTrue(done())
    }

    /**
     * Sets the prompt on the view model and generates without the screen; the result passed to the
     * callback is awaited and returned.
     */
    private fun generate(prompt: String): PromptResult {
        val viewModel = get<PromptViewModel>(PromptViewModel::class.java)
        viewModel.setPrompt(prompt)
        var result: PromptResult? = null
        viewModel.generatePlaylist(false) { result = it }
        await { result != null }
        return result!!
    }

    @Test
    fun aPromptMakesAPlaylistWhoseTracksTheModelDerivedFromIt() {
        val result = generate("songs for a rainy sunday")

        assertTrue(result.toString(), result is PromptResult.Success)
        val playlist = get<PlaylistManager>(PlaylistManager::class.java)
            .parsePlaylistJson((result as PromptResult.Success).playlistData)
        assertEquals(20, playlist.tracks.size)
        val words = "songs for a rainy sunday".split(" ")
        // The first word of each track name, lowercased, must be one of the prompt's words.
        assertTrue(playlist.tracks.toString(), playlist.tracks.all { t -> t.name.substringBefore(" ").lowercase() in words })
    }

    @Test
    fun anEmptyPromptIsRefused() {
        val result = generate("")

        // An empty prompt must yield the generic error, compared by equality.
        assertEquals(PromptResult.Error(ErrorType.GENERIC), result)
    }
}
