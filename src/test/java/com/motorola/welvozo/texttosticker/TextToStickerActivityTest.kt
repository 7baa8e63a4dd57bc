/*
 * The tests start TextToStickerActivity with native graphics on a fixed 360x640dp xhdpi screen, so
 * images decode and views lay out with real sizes. start() prepares the account and the AI service
 * settings, checks that the action resolves to this activity, builds it and clicks through the
 * onboarding. dialog() finds a DialogFragment that is showing among the nav host's child
 * fragments. UI work and service answers run on the main looper. After each click a test calls
 * idle() or TextToImageKoin.pumpUntil before it asserts.
 */
package com.motorola.welvozo.texttosticker

import aicore.AiCoreStandInSettings
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.R
import com.motorola.welvozo.texttosticker.presentation.TextToStickerActivity
import com.motorola.welvozo.texttosticker.presentation.dialog.StickerLegalDisclaimerDialogFragment
import com.motorola.welvozo.texttosticker.presentation.dialog.StickerOnboardingDialog
import com.motorola.welvozo.texttosticker.presentation.dialog.SupportedLanguagesDialog
import com.motorola.welvozo.texttosticker.presentation.fragment.TextToStickerPreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import od.TextToStickerRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standins.StandIns
import texttoimage.TextToImageKoin

/**
 * From the activity that ACTION_TEXT_TO_STICKER starts, signed in, past its onboarding: a
 * prompt ends on the preview of the stickers the AI service made, which saves and shares them; a
 * language the service does not list shows the languages dialog, which its button closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextToStickerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs only the tasks already queued on the main looper. Waits for answers that arrive later
     * use TextToImageKoin.pumpUntil.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(languages: List<String>? = null): TextToStickerActivity {
        // StandIns.register comes before the settings below because registering reloads
        // AiCoreStandInSettings from system properties, which would overwrite values set earlier.
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        // plenty of credits: no usage-limit notice before the generation
        AiCoreStandInSettings.allowance = 100L
        // A null list keeps the languages that register just loaded.
        languages?.let { AiCoreStandInSettings.languages = it }
        val intent = Intent("com.motorola.welvozo.ACTION_TEXT_TO_STICKER").setPackage(app.packageName)
        // Fails the test if the manifest does not resolve the action to this activity; the !!
        // throws when nothing resolves.
        assertEquals(TextToStickerActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(TextToStickerActivity::class.java, intent).setup().get()
        idle()
        // The onboarding dialog shows at the first open, and its forward button closes it so later
        // clicks reach the activity's views.
        activity.dialog<StickerOnboardingDialog>()!!.requireDialog().findViewById<View>(R.id.forwardButton)!!.performClick()
        idle()
        return activity
    }

    /**
     * Returns the child fragment manager of the NavHostFragment in tts_nav_host, which holds both
     * the screens and the dialogs.
     */
    private fun TextToStickerActivity.host() =
        (supportFragmentManager.findFragmentById(R.id.tts_nav_host) as NavHostFragment).childFragmentManager

    /**
     * Returns the first fragment of type T whose dialog is showing, or null. A dismissed dialog
     * whose fragment is still attached therefore counts as not shown.
     */
    private inline fun <reified T : DialogFragment> TextToStickerActivity.dialog(): T? =
        host().fragments.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }

    @Test
    fun aPromptEndsOnThePreviewOfTheStickersMadeWhichSavesAndSharesThem() {
        val activity = start()
        activity.findViewById<EditText>(R.id.tts_screen_prompt)!!.setText("a smiling cactus")
        // This first press of generate only brings up the legal disclaimer. Its firstButton
        // accepts it, and the second press at 169 starts the generation.
        activity.findViewById<View>(R.id.tts_screen_generate)!!.performClick()
        idle()
        activity.dialog<StickerLegalDisclaimerDialogFragment>()!!.requireDialog().findViewById<View>(R.id.firstButton)!!.performClick()
        idle()
        activity.findViewById<View>(R.id.tts_screen_generate)!!.performClick()
        // The answer comes through the main looper, so this pumps for up to 20 s. pumpUntil
        // returns quietly on timeout, which is why the next line asserts the same condition.
        TextToImageKoin.pumpUntil { activity.host().primaryNavigationFragment is TextToStickerPreviewFragment }
        assertTrue(activity.host().primaryNavigationFragment is TextToStickerPreviewFragment)
        // Four pages, one for each sticker the service returned.
        assertEquals(4, activity.findViewById<ViewPager2>(R.id.pager)!!.adapter!!.itemCount)
        TextToImageKoin.assertPagesShown(activity.findViewById(R.id.pager)!!)

        activity.findViewById<View>(R.id.icSave)!!.performClick()
        TextToImageKoin.pumpUntil { ShadowToast.getTextOfLatestToast() != null }
        // The save click ends in a toast, so the test waits for one and then compares its text
        // with toast_set_success.
        assertEquals(app.getString(R.string.toast_set_success), ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.icShare)!!.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a send intent whose EXTRA_STREAM is a content URI. Its authority and
        // the 1024 by 1024 size of the decoded image are checked next.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.motorola.welvozo.fileprovider", shared.authority)
        val sticker = app.contentResolver.openInputStream(shared)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(1024 to 1024, sticker.width to sticker.height)
    }

    /**
     * The opt-in is needed for Deferred.getCompleted, used below.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aLanguageTheServiceDoesNotListShowsTheLanguagesDialogAndTheOnboardingAtTheFirstOpen() {
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        // Unlike the default list, this one leaves out "en".
        AiCoreStandInSettings.languages = listOf("es", "pt")
        // the service's languages fetched, as the app's start-up does, before the first open
        val fetched = CoroutineScope(Dispatchers.Main).async { GlobalContext.get().get<TextToStickerRepository>().getSupportedLanguages() }
        TextToImageKoin.pumpUntil { fetched.isCompleted }
        assertEquals(listOf("es", "pt"), fetched.getCompleted())
        val activity = Robolectric.buildActivity(TextToStickerActivity::class.java, Intent("com.motorola.welvozo.ACTION_TEXT_TO_STICKER")).setup().get()
        // At the first open both dialogs show together, so the wait lasts until each has appeared.
        TextToImageKoin.pumpUntil { activity.dialog<SupportedLanguagesDialog>() != null && activity.dialog<StickerOnboardingDialog>() != null }

        assertNotNull(activity.dialog<StickerOnboardingDialog>())
        val languages = activity.dialog<SupportedLanguagesDialog>()!!.requireView()
        val sentence = languages.findViewById<TextView>(R.id.textView)!!
        val close = languages.findViewById<Button>(R.id.cardActionButton)!!
        assertTrue(sentence.text.toString(), "Supported languages: " in sentence.text)
        assertEquals("Close", close.text.toString())
        // The sentence must come before the close button inside their shared parent.
        assertTrue((sentence.parent as ViewGroup).run { indexOfChild(sentence) < indexOfChild(close) })
        // The onboarding is closed first, and then the languages dialog's close button is pressed,
        // after which that dialog must no longer be showing.
        activity.dialog<StickerOnboardingDialog>()!!.requireDialog().findViewById<View>(R.id.forwardButton)!!.performClick()
        idle()
        close.performClick()
        idle()
        assertNull(activity.dialog<SupportedLanguagesDialog>())

        // past the onboarding, the next open checks the language once, with no crash
        val crashes = mutableListOf<Throwable>()
        val mainThread = Thread.currentThread()
        val handler = mainThread.uncaughtExceptionHandler
        // Exceptions thrown on the main thread land in crashes instead of ending the run. The
        // original handler is put back at 222, before the asserts, so a failed assert cannot leave
        // it replaced.
        mainThread.setUncaughtExceptionHandler { _, e -> crashes += e }
        val next = Robolectric.buildActivity(TextToStickerActivity::class.java, Intent("com.motorola.welvozo.ACTION_TEXT_TO_STICKER")).setup().get()
        // The second open shows the languages dialog again, but not the onboarding, which was
        // already completed.
        TextToImageKoin.pumpUntil { next.dialog<SupportedLanguagesDialog>() != null }
        idle()
        mainThread.uncaughtExceptionHandler = handler
        assertNull(next.dialog<StickerOnboardingDialog>())
        // Comparing with an empty list makes any collected crash appear in the failure message.
        assertEquals(listOf<Throwable>(), crashes)
    }
}
