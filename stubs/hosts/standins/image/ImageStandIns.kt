/*
 * Registers the image features' runtime stand-ins (see MediaStoreStandIn) with Robolectric, and
 * forgets the app FileProvider's path roots: FileProvider keeps them in a static cache, which would
 * still point into an earlier Robolectric test's data directory.
 */
package standins.image

import android.provider.MediaStore
import androidx.core.content.FileProvider
import org.robolectric.Robolectric

object ImageStandIns {
    lateinit var mediaStore: MediaStoreStandIn
        private set

    fun register() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    }
}
