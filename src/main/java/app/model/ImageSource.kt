package app.model

import java.io.Serializable

/**
 * Where a picked photo came from: the camera, the gallery, the recent-photos row, or unknown.
 */
enum class ImageSource : Serializable {
    CAMERA,
    GALLERY,
    RECENT,
    NONE
}
