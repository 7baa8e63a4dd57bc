/*
 * Runs the photo-to-avatar flow from its activity, signed in, with gallery photos built from
 * colour functions. A half-black, half-white photo becomes avatars shown in the preview pager, and
 * a uniform grey one ends in the no-face error. A second pick shows a credit count one lower than
 * the first, and a denied camera permission shows the explanation dialog. start builds the
 * activity from its action, screen reads the nav host's current fragment, and
 * TextToImageKoin.pumpUntil advances the flow between steps.
 */
package com.motorola.welvozo.phototoavatar

import aicore.AiCoreStandInSettings
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics4.PhotoToAvatarViewModel
import app.model.ModerationError
import app.usagelimit.UsageLimitDialogFragment
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.R
import com.motorola.welvozo.phototoavatar.presentation.PhotoToAvatarActivity
import com.motorola.welvozo.phototoavatar.presentation.fragment.PhotoToAvatarLoadingFragment
import com.motorola.welvozo.phototoavatar.presentation.fragment.PhotoToAvatarPreviewFragment
import com.motorola.welvozo.ui.photopicker.PhotoPickerSteps
import devicecheck.RegionCheck
import dialog.PermissionExplanationDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standins.StandIns
import state.LoadingDoneState
import state.LoadingErrorState
import texttoimage.TextToImageKoin

/**
 * From the activity that the feature's action starts, signed in: a gallery photo (a
 * MediaStore image) becomes the avatars that the AI stand-in made from it, a photo it judges
 * faceless shows the no-face error, and a refused camera shows the rationale.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoToAvatarTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Set up for every test; the credits test lowers the allowance afterwards.
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        // plenty of credits: no usage-limit notice before the generation
        AiCoreStandInSettings.allowance = 100L
    }

    private fun start() = Robolectric.buildActivity(PhotoToAvatarActivity::class.java, Intent(ACTION)).setup().get()

    /**
     * Returns the fragment the nav host currently shows, read as the primary navigation fragment
     * of its child fragment manager.
     */
    private fun PhotoToAvatarActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.avatar_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /**
     * Adds a 64 by 64 gallery photo coloured per pixel by colour, starts the activity, opens the
     * picker sheet and picks the newest photo.
     */
    private fun pickGalleryPhoto(colour: (Int, Int) -> Int): PhotoToAvatarActivity {
        PhotoPickerSteps.galleryPhoto(app, 64, 64, colour)
        val activity = start()
        PhotoPickerSteps.pickLatestPhoto(PhotoPickerSteps.openSheet(activity, R.id.avatar_nav_host, R.id.avatar_picker_continue))
        return activity
    }

    @Test
    fun galleryPhotoBecomesAvatarsMadeFromIt() {
        val activity = pickGalleryPhoto { x, _ -> if (x < 32) Color.BLACK else Color.WHITE }
        TextToImageKoin.pumpUntil { activity.screen() is PhotoToAvatarPreviewFragment }

        assertTrue(activity.screen() is PhotoToAvatarPreviewFragment)
        // The cast fails the test unless the view model finished loading; its avatar URIs give the
        // pager's expected page count.
        val avatars = (activity.getViewModel<PhotoToAvatarViewModel>().statusLiveData.value as LoadingDoneState).avatars
        assertEquals(avatars.size, activity.findViewById<ViewPager2>(R.id.pager)!!.adapter!!.itemCount)
        TextToImageKoin.assertPagesShown(activity.findViewById(R.id.pager)!!)
        val avatar = app.contentResolver.openInputStream(Uri.parse(avatars.first()))!!.use { BitmapFactory.decodeStream(it) }
        // Avatars are square: 1024 pixels a side when RegionCheck reports support, otherwise 1536.
        val side = if (RegionCheck.isSupported()) 1024 else 1536
        assertEquals(side to side, avatar.width to avatar.height)
        // The stand-in draws the photo under a tint: its dark half stays darker than its light half.
        assertTrue(luminance(avatar.getPixel(side / 10, side * 2 / 3)) + 60 < luminance(avatar.getPixel(side * 9 / 10, side * 2 / 3)))
    }

    /** Waits for the credits notice, checks the count it shows and lets the generation go on. */
    private fun PhotoToAvatarActivity.allowCredits(left: Long) {
        // Searches the fragment tree depth first for a usage-limit dialog that is showing,
        // returning the first one found or null.
        fun notice(fm: FragmentManager): UsageLimitDialogFragment? = fm.fragments.firstNotNullOfOrNull { fragment ->
            (fragment as? UsageLimitDialogFragment)?.takeIf { it.dialog?.isShowing == true } ?: notice(fragment.childFragmentManager)
        }
        TextToImageKoin.pumpUntil { notice(supportFragmentManager) != null }
        val dialog = notice(supportFragmentManager)!!.requireDialog()
        // The notice's text must equal the string resource filled with the expected credits left,
        // for example 10 on the first pick.
        assertEquals(app.getString(R.string.usage_limit_dialog2_info_text, left.toString()), dialog.findViewById<TextView>(R.id.usage_limit_text)!!.text.toString())
        dialog.findViewById<View>(R.id.usage_limit_confirm)!!.performClick()
        // Confirming lets the generation continue; the looper is idled so the work posted by the
        // click runs.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSecondPickShowsTheCreditsLeftAfterTheFirst() {
        // With 10 credits, the first notice must show 10 and, after one generation, the second
        // must show 9.
        AiCoreStandInSettings.allowance = 10L
        PhotoPickerSteps.galleryPhoto(app, 64, 64) { x, _ -> if (x < 32) Color.BLACK else Color.WHITE }
        val activity = start()
        TextToImageKoin.awaitServiceLimits()
        PhotoPickerSteps.pickLatestPhoto(PhotoPickerSteps.openSheet(activity, R.id.avatar_nav_host, R.id.avatar_picker_continue))
        activity.allowCredits(10L)
        TextToImageKoin.pumpUntil { activity.screen() is PhotoToAvatarPreviewFragment }
        assertTrue(activity.screen() is PhotoToAvatarPreviewFragment)
        // Kept to tell the second preview apart: the next wait needs a different fragment
        // instance.
        val first = activity.screen()

        // The second photo swaps the halves, putting white on the left.
        PhotoPickerSteps.galleryPhoto(app, 64, 64) { x, _ -> if (x < 32) Color.WHITE else Color.BLACK }
        PhotoPickerSteps.pickAnotherPhoto(activity, R.id.avatar_nav_host, R.id.avatar_picker_continue)
        activity.allowCredits(9L)
        TextToImageKoin.pumpUntil { activity.screen().let { it is PhotoToAvatarPreviewFragment && it !== first } }
        assertTrue(activity.screen().let { it is PhotoToAvatarPreviewFragment && it !== first })
    }

    @Test
    fun flatPhotoShowsTheNoFaceError() {
        // A uniform grey photo, which the generation judges to have no face.
        val activity = pickGalleryPhoto { _, _ -> Color.GRAY }
        val status = activity.getViewModel<PhotoToAvatarViewModel>().statusLiveData
        TextToImageKoin.pumpUntil { status.value is LoadingErrorState }

        // the loading screen takes the error and turns to it at the end of its current message
        assertTrue(activity.screen() is PhotoToAvatarLoadingFragment)
        assertEquals(LoadingErrorState(ModerationError.NoFaceDetected), status.value)
    }

    @Test
    fun refusedCameraShowsTheRationale() {
        // Only the media permission is granted, so the camera permission stays ungranted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = start()
        val sheet = PhotoPickerSteps.openSheet(activity, R.id.avatar_nav_host, R.id.avatar_picker_continue)
        val tiles = sheet.requireDialog().findViewById<RecyclerView>(R.id.photo_picker_recycler)!!
        // Taps the first tile; the assertion below shows that this tap asks for the camera
        // permission.
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Delivers a denial for the request the activity made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // The explanation dialog is looked for among the sheet's child fragments.
        assertTrue(sheet.childFragmentManager.fragments.any { it is PermissionExplanationDialogFragment })
    }

    private companion object {
        const val ACTION = "com.example.welvozo.ACTION_PHOTO_TO_AVATAR"
    }

    /**
     * Mean of the three channels, from 0 to 255: black gives 0, white gives 255.
     */
    private fun luminance(pixel: Int) = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
}
