package com.motorola.welvozo.elvero.presentation

import aicore.AiCoreStandInSettings
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.generationapi.ImageGenerationService
import app.texttoimage.TextToImageViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import app.usagelimit.UsageLimitDialogFragment
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.R
import com.motorola.welvozo.elvero.presentation.dialog.GenerativeStyleLegalDialog
import com.motorola.welvozo.elvero.presentation.dialog.MCOnboardingDialog
import com.motorola.welvozo.elvero.presentation.fragment.GenerativeStyleDescribeFragment
import com.motorola.welvozo.elvero.presentation.fragment.GenerativeStylePreviewFragment
import com.motorola.welvozo.ui.dialog.WallpaperDisplayDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPopupMenu
import standins.StandIns
import texttoimage.TextToImageKoin

/**
 * From the app's start, signed in: the magic canvas action opens the describe screen
 * (its onboarding pages and terms first), a prompt with a style and a ratio ends on the preview of
 * the images the AI service made, and the preview saves, shares, copies and sets them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GenerativeStyleActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prompt = "a red bicycle on a beach"

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the activity that takes ACTION_MAGIC_CANVAS and goes through the onboarding pages. */
    private fun openDescribe(allowance: Long): GenerativeStyleActivity {
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        AiCoreStandInSettings.allowance = allowance
        val intent = Intent("com.motorola.welvozo.ACTION_MAGIC_CANVAS").setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(GenerativeStyleActivity::class.java.name, target.name)
        val activity = Robolectric.buildActivity(GenerativeStyleActivity::class.java, intent).setup().get()
        idle()
        val onboarding = activity.dialog<MCOnboardingDialog>()!!
        // Presses the menu button once per onboarding page; the null check after the loop confirms
        // the dialog has closed.
        repeat(onboarding.requireDialog().findViewById<ViewPager2>(R.id.viewPager)!!.adapter!!.itemCount) {
            onboarding.requireDialog().findViewById<View>(R.id.menuButton)!!.performClick()
            idle()
        }
        assertNull(activity.dialog<MCOnboardingDialog>())
        return activity
    }

    private fun GenerativeStyleActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.elvero_nav_host) as NavHostFragment

    private fun GenerativeStyleActivity.screen(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    private inline fun <reified T : DialogFragment> GenerativeStyleActivity.dialog(): T? =
        navHost().childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }

    /** Types the prompt, picks the second style and the ratio at [ratio] (the second, tall, unless told), presses create. */
    private fun GenerativeStyleActivity.create(text: String, ratio: Int = 1) {
        findViewById<EditText>(R.id.messageInput)!!.setText(text)
        // Position 1 is the second style; the holder is only there because setup laid the list
        // out.
        findViewById<RecyclerView>(R.id.suggestionList)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Index 0 and index 1 pick different ratios; the share test reads the size of index 1 back
        // through the view model.
        findViewById<RecyclerView>(R.id.messageList)!!.findViewHolderForAdapterPosition(ratio)!!.itemView.performClick()
        findViewById<View>(R.id.attachIcon)!!.performClick()
        idle()
    }

    /** The first create asks for the terms; accepting them and creating again starts the generation. */
    private fun GenerativeStyleActivity.acceptTermsAndCreate(text: String) {
        create(text)
        // The legal dialog must be showing after the first create, so the not-null assertion fails
        // if it is not.
        dialog<GenerativeStyleLegalDialog>()!!.requireDialog().findViewById<View>(R.id.firstButton)!!.performClick()
        idle()
        create(text)
    }

    @Test
    fun aPromptWithAStyleAndARatioEndsOnThePreviewOfTheImagesMadeAndABlankOneIsRefused() {
        val activity = openDescribe(allowance = 100L)

        activity.acceptTermsAndCreate("   ")
        // A prompt of only spaces leaves the create button disabled.
        assertFalse(activity.findViewById<View>(R.id.attachIcon)!!.isEnabled)
        // the press waits for the service's usage limits before the prompt is looked at: a second of it
        val until = System.currentTimeMillis() + 1_000
        // Pumps for one wall-clock second, so a blank prompt that slipped through would have left
        // the describe screen by now.
        TextToImageKoin.pumpUntil { System.currentTimeMillis() > until }
        assertTrue(activity.screen() is GenerativeStyleDescribeFragment)

        activity.create(prompt, ratio = 0)
        TextToImageKoin.pumpUntil { activity.screen() is GenerativeStylePreviewFragment }

        assertTrue(activity.screen() is GenerativeStylePreviewFragment)
        assertEquals(4, activity.findViewById<ViewPager2>(R.id.pager)!!.adapter!!.itemCount)
        assertEquals(app.getString(R.string.title_description, prompt), activity.findViewById<TextView>(R.id.resultDescription)!!.text.toString())
        TextToImageKoin.assertPagesShown(activity.findViewById(R.id.pager)!!)
    }

    /** Create again, then Back to the prompt and a second prompt: each makes a new set, shown; Back leaves. */
    @Test
    fun theNextGenerationsRunAndBackLeavesThePreviewForThePrompt() {
        val activity = openDescribe(allowance = 50L)
        activity.acceptTermsAndCreate(prompt)
        TextToImageKoin.pumpUntil { activity.screen() is GenerativeStylePreviewFragment }
        val first = activity.screen()

        activity.findViewById<View>(R.id.btredo)!!.performClick()
        // Compares by identity: redo must replace the preview with a new fragment instance, not
        // keep the old one.
        TextToImageKoin.pumpUntil { activity.screen().let { it is GenerativeStylePreviewFragment && it !== first } }
        assertTrue(activity.screen() is GenerativeStylePreviewFragment)
        assertTrue(activity.screen() !== first)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.screen() is GenerativeStyleDescribeFragment)
        activity.create("a paper boat on a rainy street")
        TextToImageKoin.pumpUntil { activity.screen() is GenerativeStylePreviewFragment }
        assertEquals(app.getString(R.string.title_description, "a paper boat on a rainy street"), activity.findViewById<TextView>(R.id.resultDescription)!!.text.toString())
        TextToImageKoin.assertPagesShown(activity.findViewById(R.id.pager)!!)
        val limits = runBlocking { GlobalContext.get().get<ImageGenerationService>().getUsageLimitsFlow().first() }
        // Three generations each cost one usage: the first create after the terms, the redo and
        // the second prompt, so 50 becomes 47.
        assertEquals(50L - 3, limits!!.remainingUsages)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.screen() is GenerativeStyleDescribeFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    @After
    fun noCoverScreen() {
        // Clears the cover-screen property that the save test sets, so later tests run without a
        // cover screen.
        System.clearProperty("standin.cli.supported")
    }

    @Test
    fun thePreviewSavesSharesCopiesAndSetsTheWallpaper() {
        System.setProperty("standin.cli.supported", "true")
        val activity = openDescribe(allowance = 100L)
        activity.acceptTermsAndCreate(prompt)
        TextToImageKoin.pumpUntil { activity.screen() is GenerativeStylePreviewFragment }
        assertTrue(activity.screen() is GenerativeStylePreviewFragment)

        activity.findViewById<View>(R.id.icSave)!!.performClick()
        // Saving writes to MediaStore asynchronously, so the test waits for the row before it
        // counts.
        TextToImageKoin.pumpUntil { savedCount() > 0 }
        assertEquals(1, savedCount())

        activity.findViewById<View>(R.id.icShare)!!.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent in EXTRA_INTENT, and the test unwraps it to
        // read the stream URI.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shown = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.motorola.welvozo.fileprovider", shown.authority)
        // the image the service drew at the size of the ratio picked (the second)
        val ratio = activity.getViewModel<TextToImageViewModel>().getRatiosLiveData().value!![1].size
        val image = app.contentResolver.openInputStream(shown)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(ratio.width to ratio.height, image.width to image.height)

        activity.findViewById<View>(R.id.icCopy)!!.performClick()
        assertEquals(shown, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).uri)

        // On a device with a cover screen the menu asks which display; the cover's wallpaper editor
        // gets the image. (The main display's crop intent comes from WallpaperManager, which
        // Robolectric's shadow of it cannot run here.)
        activity.findViewById<View>(R.id.mainMenuButton)!!.performClick()
        // Runs the popup's first item as if it were tapped, which opens the display choice.
        ShadowPopupMenu.getLatestPopupMenu()!!.menu.run { performIdentifierAction(getItem(0).itemId, 0) }
        idle()
        // With cover-screen support turned on, the left panel sends the image to the
        // secondary-wallpaper edit action checked below.
        activity.dialog<WallpaperDisplayDialog>()!!.requireDialog().findViewById<View>(R.id.leftPanel)!!.performClick()
        idle()
        val edit = shadowOf(app).nextStartedActivity
        assertEquals("com.motorola.intent.action.EDIT_SECONDARY_WALLPAPER", edit.action)
        assertEquals(shown, edit.data)
    }

    @Test
    fun withTheAllowanceSpentCreatingShowsTheUsageLimitDialog() {
        val activity = openDescribe(allowance = 0L)
        activity.acceptTermsAndCreate(prompt)
        val describe = activity.screen()!!
        // The usage-limit dialog is added to the describe fragment's own child manager, not to the
        // nav host's, so it is looked for there.
        TextToImageKoin.pumpUntil { describe.childFragmentManager.fragments.any { it is UsageLimitDialogFragment } }

        assertTrue(describe.childFragmentManager.fragments.any { it is UsageLimitDialogFragment })
        assertTrue(activity.screen() is GenerativeStyleDescribeFragment)
    }

    private fun savedCount(): Int =
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)?.use { it.count } ?: 0
}
