package model

import android.net.Uri

/** One tile of the photo pickers: take a photo, open the gallery, or a recent image. */
sealed class PhotoPickerOption {
    data object Camera : PhotoPickerOption()

    data object Gallery : PhotoPickerOption()

    data class Recent(val uri: Uri) : PhotoPickerOption()
}
