package com.motorola.welvozo.ui.photopicker

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.motorola.welvozo.R
import com.motorola.welvozo.ui.photopicker.bottomsheet.PhotoPickerBottomSheet
import org.robolectric.Shadows.shadowOf
import res.ViewIds
import texttoimage.TextToImageKoin

/**
 * The steps of the photo picker sheet that photo to avatar and style sync open from their first
 * screen: a photo the test puts in the gallery (the MediaStore stand-in), the terms accepted at the
 * first press of continue, the sheet opened by the second, and the photo picked from its tiles.
 */
object PhotoPickerSteps {
    fun galleryPhoto(app: Application, width: Int, height: Int, colour: (Int, Int) -> Int): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (x in 0 until width) for (y in 0 until height) bitmap.setPixel(x, y, colour(x, y))
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        return uri
    }

    fun openSheet(activity: AppCompatActivity, navHost: Int, continueButton: Int): PhotoPickerBottomSheet {
        val host = activity.supportFragmentManager.findFragmentById(navHost)!!.childFragmentManager
        activity.findViewById<View>(continueButton)!!.performClick()
        idle()
        (host.fragments.last() as DialogFragment).requireDialog().findViewById<View>(ViewIds.firstButton)!!.performClick()
        idle()
        activity.findViewById<View>(continueButton)!!.performClick()
        idle()
        return host.fragments.last() as PhotoPickerBottomSheet
    }

    /**
     * From a preview: "Pick another photo" back to the picker screen, whose continue opens the sheet
     * (the terms accepted before); picks the latest gallery photo there.
     */
    fun pickAnotherPhoto(activity: AppCompatActivity, navHost: Int, continueButton: Int) {
        activity.findViewById<View>(R.id.mainActionButton)!!.performClick()
        idle()
        activity.findViewById<View>(continueButton)!!.performClick()
        idle()
        pickLatestPhoto(activity.supportFragmentManager.findFragmentById(navHost)!!.childFragmentManager.fragments.last() as PhotoPickerBottomSheet)
    }

    /** Picks the latest gallery photo (the tile after camera and gallery) and confirms it. */
    fun pickLatestPhoto(sheet: PhotoPickerBottomSheet) {
        val tiles = sheet.requireDialog().findViewById<RecyclerView>(R.id.photo_picker_recycler)!!
        TextToImageKoin.pumpUntil { tiles.findViewHolderForAdapterPosition(2) != null }
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        sheet.requireDialog().findViewById<View>(R.id.photo_picker_confirm)!!.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
