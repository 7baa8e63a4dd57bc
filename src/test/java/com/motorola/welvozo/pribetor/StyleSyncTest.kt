package com.motorola.welvozo.pribetor

import aicore.AiCoreStandInSettings
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.firstrun.FirstRunPrefs
import app.picker.SyncedImages
import app.pribetor.PribeTorViewModel
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.R
import com.motorola.welvozo.pribetor.presentation.PribeTorActivity
import com.motorola.welvozo.pribetor.presentation.dialog.PribeTorInformationDialogFragment
import com.motorola.welvozo.pribetor.presentation.fragment.PribeTorPreviewFragment
import com.motorola.welvozo.ui.photopicker.PhotoPickerSteps
import com.motorola.welvozo.ui.photopicker.bottomsheet.PhotoPickerBottomSheet
import devicecheck.RegionCheck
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
import texttoimage.TextToImageKoin

/**
 * From the activity that the feature's action starts, signed in: a first run plays the
 * first-run gate before the picker, a gallery photo (a MediaStore image) becomes the restyled
 * images that the AI stand-in made from it, and the information dialog opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StyleSyncTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        // plenty of credits: no usage-limit notice before the generation
        AiCoreStandInSettings.allowance = 100L
    }

    private fun start() = Robolectric.buildActivity(PribeTorActivity::class.java, Intent(ACTION)).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun PribeTorActivity.host() =
        (supportFragmentManager.findFragmentById(R.id.pribetor_nav_host) as NavHostFragment).childFragmentManager

    @Test
    fun firstRunShowsTheGateThenAGalleryPhotoBecomesRestyledImagesAsTheRegionRuleSays() {
        PhotoPickerSteps.galleryPhoto(app, 48, 64) { _, y -> if (y < 32) Color.BLACK else Color.WHITE }
        val firstRun = FirstRunPrefs(app)
        assertTrue(firstRun.isFirstTimeAccess())
        val activity = start()
        // The picker screen played the first-run gate and marked it seen; the sheet waits for continue.
        assertEquals(false, firstRun.isFirstTimeAccess())
        assertTrue(activity.host().fragments.none { it is PhotoPickerBottomSheet })

        PhotoPickerSteps.pickLatestPhoto(PhotoPickerSteps.openSheet(activity, R.id.pribetor_nav_host, R.id.pribetor_picker_continue))
        TextToImageKoin.pumpUntil { activity.host().primaryNavigationFragment is PribeTorPreviewFragment }

        assertTrue(activity.host().primaryNavigationFragment is PribeTorPreviewFragment)
        val images = (activity.getViewModel<PribeTorViewModel>().getStatusLiveData().value as SyncedImages).images
        // 4 where the region check holds; elsewhere all the service makes (the stand-in makes one).
        assertEquals(if (RegionCheck.isSupported()) 4 else 1, images.size)
        assertEquals(images.size, activity.findViewById<ViewPager2>(R.id.pager)!!.adapter!!.itemCount)
        val image = app.contentResolver.openInputStream(Uri.parse(images.first()))!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(if (RegionCheck.isSupported()) 720 to 1280 else 1152 to 2016, image.width to image.height)
        // Drawn from the photo: its dark top stays darker than its light bottom.
        assertTrue(Color.red(image.getPixel(500, 100)) + 60 < Color.red(image.getPixel(500, image.height - 100)))
        TextToImageKoin.assertPagesShown(activity.findViewById(R.id.pager)!!)

        // Pick another photo: a second photo is restyled too.
        val first = activity.host().primaryNavigationFragment
        PhotoPickerSteps.galleryPhoto(app, 48, 64) { _, y -> if (y < 32) Color.WHITE else Color.BLACK }
        PhotoPickerSteps.pickAnotherPhoto(activity, R.id.pribetor_nav_host, R.id.pribetor_picker_continue)
        TextToImageKoin.pumpUntil { activity.host().primaryNavigationFragment.let { it is PribeTorPreviewFragment && it !== first } }
        val second = (activity.getViewModel<PribeTorViewModel>().getStatusLiveData().value as SyncedImages).images
        val restyled = app.contentResolver.openInputStream(Uri.parse(second.first()))!!.use { BitmapFactory.decodeStream(it) }
        assertTrue(Color.red(restyled.getPixel(500, 100)) > Color.red(restyled.getPixel(500, restyled.height - 100)) + 60)
    }

    @Test
    fun theInformationDialogOpens() {
        val activity = start()

        activity.findViewById<View>(R.id.pribetor_picker_info)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.host().fragments.last() is PribeTorInformationDialogFragment)
    }

    private companion object {
        const val ACTION = "com.example.studio.ACTION_STYLE_SYNC"
    }
}
