package com.motorola.welvozo.pribetor

import android.content.ContentValues
import android.content.Intent
import android.view.View
import app.firstrun.FirstRunPrefs
import com.motorola.welvozo.R
import com.motorola.welvozo.pribetor.presentation.PribeTorActivity
import com.motorola.welvozo.pribetor.presentation.dialog.PribeTorInformationDialogFragment
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import app.picker.PickerUiState
import app.picker.SyncedImages
import app.pribetor.PribeTorViewModel
import com.lenovo.lsf.lenovoid.LsfAccountStore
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

/** Issue 14: a gallery photo (a MediaStore image) becomes restyled images that the AI stand-in made from it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StyleSyncTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        StandIns.register(app)
        LsfAccountStore.signIn(app)
    }

    @Test
    fun galleryPhotoBecomesRestyledImagesAsTheRegionRuleSays() {
        val viewModel = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().getViewModel<PribeTorViewModel>()
        TextToImageKoin.awaitServiceLimits()
        // First run: the gate shows until it is marked seen.
        assertTrue(viewModel.isStyleAvailable())
        viewModel.preparePribeTor()
        assertEquals(false, viewModel.isStyleAvailable())

        viewModel.startPribeTor(galleryPhoto())
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.getStatusLiveData().value == PickerUiState.Loading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val status = viewModel.getStatusLiveData().value
        assertTrue("$status", status is SyncedImages)
        val images = (status as SyncedImages).images
        // 4 where the region check holds; elsewhere all the service makes (the stand-in makes one).
        assertEquals(if (RegionCheck.isSupported()) 4 else 1, images.size)
        val image = app.contentResolver.openInputStream(Uri.parse(images.first()))!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(if (RegionCheck.isSupported()) 720 to 1280 else 1152 to 2016, image.width to image.height)
        // Drawn from the photo: its dark top stays darker than its light bottom.
        assertTrue(Color.red(image.getPixel(500, 100)) + 60 < Color.red(image.getPixel(500, image.height - 100)))
    }

    @Test
    fun firstRunShowsTheGateAndTheInformationDialogOpens() {
        val firstRun = FirstRunPrefs(app)
        assertTrue(firstRun.isFirstTimeAccess())
        val activity = Robolectric.buildActivity(PribeTorActivity::class.java, Intent(ACTION)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker played the first-run gate and marked it seen.
        assertEquals(false, firstRun.isFirstTimeAccess())

        activity.findViewById<View>(R.id.pribetor_picker_info)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.pribetor_nav_host)!!.childFragmentManager
        assertTrue(host.fragments.last() is PribeTorInformationDialogFragment)
    }

    private companion object {
        const val ACTION = "com.example.studio.ACTION_STYLE_SYNC"
    }

    private fun galleryPhoto(): Uri {
        val bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888)
        for (x in 0 until 48) for (y in 0 until 64) bitmap.setPixel(x, y, if (y < 32) Color.BLACK else Color.WHITE)
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "outfit.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }
}
