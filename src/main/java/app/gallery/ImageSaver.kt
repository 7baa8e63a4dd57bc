package app.gallery

import android.net.Uri
import devicecheck.RegionCheck

/** Saves images to the device gallery and lists its latest ones. */
interface ImageSaver {
    suspend fun saveToGallery(max: Int): List<Uri>

    suspend fun saveToGalleryInFolder(uriString: String, folderPath: String = FolderNames.getFolderName()): Boolean

    /**
     * The default folder is picked once, when this class first loads. A later change in the region
     * check's result is not seen.
     */
    object FolderNames {
        // The gap in both names is a thin space (U+2009), not an ordinary space.
        private val folderName: String =
            if (RegionCheck.isSupported()) "Pictures/AI\u2009Drawing" else "Pictures/Image\u2009Studio"

        @JvmStatic
        fun getFolderName(): String = folderName
    }
}
