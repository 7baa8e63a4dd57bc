package com.motorola.welvozo.dashboard.presentation.launchpad

import account2.AccountManager
import app.generation.ui.GenerationStatus
import app.texttoimage.TextToImageViewModel
import app.analytics.TextToStickerViewModel
import app.moderation.Result
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.R
import com.motorola.welvozo.ui.launchpad.customview.LPInputText
import com.motorola.welvozo.texttosticker.presentation.launchpad.LPTextToStickerMainFragment
import di.codes.FeatureDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standins.StandIns
import texttoimage.TextToImageKoin
import ui.list.ItemAdapter
import ui.list.NextMoveAdapter

/** LaunchPad by its action, as the start command sends it: onboarding, sign-in, home, features opened in the card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchPadTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Runs only the tasks already queued on the main looper, not delayed work further ahead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The app's start, signed in or out, once the start-up providers have loaded the features. */
    private fun startApp(signedIn: Boolean) {
        StandIns.register(app)
        if (signedIn) LsfAccountStore.signIn(app) else LsfAccountStore.signOut(app)
        // Blocks the test thread for at most 5 seconds; if no non-empty list arrives, withTimeout
        // throws and the test fails.
        runBlocking { withTimeout(5000) { GlobalContext.get().get<FeatureDataSource>().getFeatures().first { it.isNotEmpty() } } }
    }

    private fun launchPad(vararg extras: Pair<String, String>): LaunchPadActivity {
        val intent = Intent("com.motorola.welvozo.LAUNCH_PAD").setPackage(app.packageName)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // Checks that the manifest routes the action to LaunchPadActivity, because the build below
        // names the class directly and would not notice a broken route.
        assertEquals(LaunchPadActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // The controller is recorded before setup, so it is still closed after the test even if
        // setup throws.
        return Robolectric.buildActivity(LaunchPadActivity::class.java, intent).also { started += it }.setup().get().also { idle() }
    }

    private val started = mutableListOf<ActivityController<LaunchPadActivity>>()

    /** Destroys the test's LaunchPad, so that no frame of its window is left for the next test's set-up. */
    @After
    fun closeLaunchPad() = started.forEach { it.close() }

    private fun host(activity: LaunchPadActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.card_fragment_container) as NavHostFragment
    private fun nav(activity: LaunchPadActivity): NavController = host(activity).navController
    /**
     * Takes the last child fragment as the one on screen; last() throws if the host has no
     * children yet.
     */
    private fun shown(activity: LaunchPadActivity): Fragment = host(activity).childFragmentManager.fragments.last()

    @Test
    fun firstUseGoesThroughOnboardingAndSignInToTheHomeAndBackHandsOverToTheFloatingPrompt() {
        startApp(signedIn = false)
        val activity = launchPad("com.motorola.welvozo.CWAI_SOURCE" to "FLOATING_PROMPT")
        // When signed out, the card opens on onboarding rather than on the home.
        assertEquals(R.id.launchPadOnboarding, nav(activity).currentDestination!!.id)

        shown(activity).requireView().findViewById<View>(R.id.lp_onboarding_next_button)!!.performClick()
        idle()
        assertEquals(R.id.launchPadSignIn, nav(activity).currentDestination!!.id)

        shown(activity).requireView().findViewById<View>(R.id.lp_sign_in_button)!!.performClick()
        // The sign-in completes asynchronously, so the home is waited for rather than expected
        // right after the click.
        TextToImageKoin.pumpUntil { nav(activity).currentDestination!!.id == R.id.launchPadDashboard }
        assertEquals(R.id.launchPadDashboard, nav(activity).currentDestination!!.id)
        assertTrue(GlobalContext.get().get<AccountManager>().isSignedIn())
        val home = shown(activity).requireView()
        val grid = home.findViewById<RecyclerView>(R.id.lp_rv_features)!!
        assertTrue(grid.adapter!!.itemCount >= 1)
        // The suggestions row shows what the assistant stand-in made of each feature's action.
        val row = home.findViewById<RecyclerView>(R.id.lp_suggestions)!!
        // Waits for both suggestions before laying out, since the adapter fills in later.
        TextToImageKoin.pumpUntil { (row.adapter as NextMoveAdapter).itemCount == 2 }
        // 720x200 px is the 360 dp width at xhdpi's density of 2. Without a measure and layout the
        // RecyclerView has no child views to read.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        row.layout(0, 0, 720, 200)
        // Collects the button text from every child that was laid out; the assert compares them as
        // a set, so their order does not matter.
        val shown = (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.next_move_button)!!.text.toString() }
        assertEquals(setOf("Create an Image: an image", "Create a Sticker: a sticker"), shown.toSet())

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // With the floating-prompt source extra, Back from the home starts the quick-launch action
        // and finishes the card.
        assertEquals("com.motorola.uxcore.action.QUICK_LAUNCH", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    /** Accepts the onboarding (and the home's disclaimer if asked); the signed-in user passes the sign-in on to [next]. */
    private fun acceptOnboarding(activity: LaunchPadActivity, next: Int = R.id.launchPadDashboard) {
        shown(activity).requireView().findViewById<View>(R.id.lp_onboarding_next_button)!!.performClick()
        idle()
        allowIfAsked(activity)
        assertEquals(next, nav(activity).currentDestination!!.id)
    }

    /** Until the home's disclaimer is accepted, opening a feature asks first. */
    private fun allowIfAsked(activity: LaunchPadActivity) {
        // If the allow button is absent or hidden, nothing is clicked, but the looper is still
        // idled.
        activity.findViewById<View>(R.id.lp_allow_button)?.takeIf { it.isShown }?.performClick()
        idle()
    }

    /** Taps the home's card of [entryPoint] (the grid laid out first, so its holders exist). */
    private fun tapFeature(activity: LaunchPadActivity, entryPoint: String) {
        val grid = shown(activity).requireView().findViewById<RecyclerView>(R.id.lp_rv_features)!!
        // 720x1280 px is the whole 360x640 dp screen at density 2, large enough for the wanted
        // card to get a holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 720, 1280)
        // indexOfFirst returns -1 when no card has that entry point, and the holder lookup below
        // then fails on its non-null assertion.
        val position = (grid.adapter as ItemAdapter).currentList.indexOfFirst { it.entryPointValue == entryPoint }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.item_click_target)!!.performClick()
        idle()
        allowIfAsked(activity)
    }

    @Test
    fun aTapOnAFeatureOpensItInsideTheCard() {
        startApp(signedIn = true)
        val activity = launchPad()
        acceptOnboarding(activity)
        tapFeature(activity, "TEXT_TO_STICKER")
        assertEquals(R.id.lpTtsHomeFragment, nav(activity).currentDestination!!.id)
        assertTrue(shown(activity) is LPTextToStickerMainFragment)
    }

    @Test
    fun aTapOnTextToImageOpensItsPromptBoxInsideTheCard() {
        startApp(signedIn = true)
        val activity = launchPad()
        acceptOnboarding(activity)
        tapFeature(activity, "TEXT_TO_IMAGE")
        assertEquals(R.id.launchpadElveRoMain, nav(activity).currentDestination!!.id)
        val input = shown(activity).requireView().findViewById<LPInputText>(R.id.lp_tti_input)!!
        val generate = shown(activity).requireView().findViewById<View>(R.id.lp_tti_generate)!!
        assertEquals(app.getString(R.string.lp_input_hint), input.inputText.hint)
        // Generate waits for a prompt.
        assertEquals(false, generate.isEnabled)
        input.inputText.setText("a red fox")
        assertTrue(generate.isEnabled)
    }

    /** [feature] by the extra with its prompt extra: the card skips its prompt box, generates from the prompt at once and lands on [result]. */
    private fun promptExtraGenerates(feature: String, prompt: Pair<String, String>, loading: Int, result: Int): LaunchPadActivity {
        startApp(signedIn = true)
        val activity = launchPad("com.motorola.welvozo.FEATURE" to feature, prompt)
        TextToImageKoin.awaitServiceLimits()
        // With a prompt extra, accepting onboarding leads straight to the loading destination,
        // skipping both the home and the prompt box.
        acceptOnboarding(activity, loading)
        // Generation runs off the main thread, so the result destination is waited for.
        TextToImageKoin.pumpUntil { nav(activity).currentDestination!!.id == result }
        assertEquals(result, nav(activity).currentDestination!!.id)
        return activity
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePromptExtraOpensTextToImageThatGeneratesFromIt() {
        val activity = promptExtraGenerates("TEXT_TO_IMAGE", "com.motorola.welvozo.NM_TTI_PROMPT" to "a red fox in the snow", R.id.launchpadElveRoShimmer, R.id.launchpadElveRoResult)
        val viewModel = activity.getViewModel<TextToImageViewModel>()
        assertEquals(GenerationStatus.Success, viewModel.getStatusLiveData().value)
        assertEquals("a red fox in the snow", viewModel.getOutputsLiveData().value!!.description)
        // Native graphics mode lets the generated bitmaps be decoded and drawn into the preview
        // pager.
        TextToImageKoin.assertPagesShown(activity.findViewById(R.id.lpPreviewPager)!!)
        for (id in listOf(R.id.ibShare, R.id.ibCopyToClipboard, R.id.btSave)) {
            // getGlobalVisibleRect returns true only when part of the view is visible in the
            // window, so each action button must be on screen.
            assertTrue(activity.findViewById<View>(id)!!.getGlobalVisibleRect(Rect()))
        }
    }

    /** The sticker prompt extra, as the suggestions row sends it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStickerPromptExtraGeneratesStickersFromIt() {
        val activity = promptExtraGenerates("TEXT_TO_STICKER", "com.motorola.welvozo.NM_TTS_PROMPT" to "a smiling cactus", R.id.lpTtsShimmerFragment, R.id.lpTtsPreviewFragment)
        val status = activity.getViewModel<TextToStickerViewModel>().getStatusLiveData().value
        // The status text is passed as the failure message, so a failure result shows its
        // contents.
        assertTrue(status.toString(), status is Result.Success)
    }

    /** Opens [feature] by the extra: its start screen stays in the card with its pick-photo button, which opens the picker. */
    private fun opensWithItsPickPhotoEntry(feature: String, start: Int, pickPhoto: Int, picker: Int) {
        startApp(signedIn = true)
        val activity = launchPad("com.motorola.welvozo.FEATURE" to feature)
        acceptOnboarding(activity, start)
        // The pick-photo button is clicked on the feature's start screen, which acceptOnboarding
        // has just asserted.
        shown(activity).requireView().findViewById<View>(pickPhoto)!!.performClick()
        idle()
        assertEquals(picker, nav(activity).currentDestination!!.id)
    }

    @Test
    fun photoToAvatarOpensInsideTheCardWithItsPickPhotoEntry() =
        opensWithItsPickPhotoEntry("PHOTO_TO_AVATAR", R.id.lpPhotoToAvatarMain, R.id.lp_pta_create_avatar, R.id.lpPhotoToAvatarPhotoPicker)

    @Test
    fun styleSyncOpensInsideTheCardWithItsPickPhotoEntry() =
        opensWithItsPickPhotoEntry("STYLE_SYNC", R.id.lpPribeTorMain, R.id.lp_style_sync_button, R.id.lpPribeTorPicker)
}
