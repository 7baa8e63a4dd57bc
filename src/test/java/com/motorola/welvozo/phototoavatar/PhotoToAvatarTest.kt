package com.motorola.welvozo.phototoavatar

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.motorola.welvozo.R
import com.motorola.welvozo.phototoavatar.presentation.PhotoToAvatarActivity
import com.motorola.welvozo.ui.photopicker.bottomsheet.PhotoPickerBottomSheet
import dialog.PermissionExplanationDialogFragment
import res.ViewIds
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import app.analytics4.PhotoToAvatarViewModel
import app.model.ModerationError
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
import state.LoadingDoneState
import state.LoadingErrorState
import state.LoadingUiState

/** Issue 13: a gallery photo (a MediaStore image) becomes avatars that the AI stand-in made from it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoToAvatarTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        StandIns.register(app)
        LsfAccountStore.signIn(app)
    }

    @Test
    fun galleryPhotoBecomesAvatarsMadeFromIt() {
        val photo = galleryPhoto { x, _ -> if (x < 32) Color.BLACK else Color.WHITE }
        val viewModel = viewModel()
        assertEquals(false, viewModel.isTermsAccepted())

        viewModel.selectImage(photo)
        val done = await(viewModel) as LoadingDoneState

        assertTrue(done.avatars.isNotEmpty())
        val avatar = app.contentResolver.openInputStream(Uri.parse(done.avatars.first()))!!.use { BitmapFactory.decodeStream(it) }
        val side = if (RegionCheck.isSupported()) 1024 else 1536
        assertEquals(side to side, avatar.width to avatar.height)
        // The stand-in draws the photo under a tint: its dark half stays darker than its light half.
        assertTrue(luminance(avatar.getPixel(side / 10, side * 2 / 3)) + 60 < luminance(avatar.getPixel(side * 9 / 10, side * 2 / 3)))
    }

    @Test
    fun flatPhotoShowsTheNoFaceError() {
        val viewModel = viewModel()

        viewModel.selectImage(galleryPhoto { _, _ -> Color.GRAY })

        assertEquals(LoadingErrorState(ModerationError.NoFaceDetected), await(viewModel))
    }

    @Test
    fun refusedCameraShowsTheRationale() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(PhotoToAvatarActivity::class.java, Intent(ACTION)).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.avatar_nav_host)!!.childFragmentManager

        // The terms come first; accepted, the same button opens the photo picker.
        activity.findViewById<View>(R.id.avatar_picker_continue)!!.performClick()
        idle()
        (host.fragments.last() as DialogFragment).requireDialog().findViewById<View>(ViewIds.firstButton)!!.performClick()
        idle()
        activity.findViewById<View>(R.id.avatar_picker_continue)!!.performClick()
        idle()
        val sheet = host.fragments.last() as PhotoPickerBottomSheet
        val tiles = sheet.requireDialog().findViewById<RecyclerView>(R.id.photo_picker_recycler)!!
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertTrue(sheet.childFragmentManager.fragments.any { it is PermissionExplanationDialogFragment })
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun viewModel(): PhotoToAvatarViewModel {
        val viewModel = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().getViewModel<PhotoToAvatarViewModel>()
        TextToImageKoin.awaitServiceLimits()
        return viewModel
    }

    private fun galleryPhoto(colour: (Int, Int) -> Int): Uri {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        for (x in 0 until 64) for (y in 0 until 64) bitmap.setPixel(x, y, colour(x, y))
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "portrait.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri
    }

    private fun await(viewModel: PhotoToAvatarViewModel): LoadingUiState? {
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.statusLiveData.value.let { it == LoadingUiState.Loading || it == LoadingUiState.Idle } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.statusLiveData.value
    }

    private companion object {
        const val ACTION = "com.example.welvozo.ACTION_PHOTO_TO_AVATAR"
    }

    private fun luminance(pixel: Int) = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
}
