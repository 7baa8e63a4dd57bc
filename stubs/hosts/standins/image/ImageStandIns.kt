/*
 * Registers the image features' runtime stand-ins (see MediaStoreStandIn) with Robolectric.
 */
package standins.image

import android.provider.MediaStore
import org.robolectric.Robolectric

object ImageStandIns {
    lateinit var mediaStore: MediaStoreStandIn
        private set

    fun register() {
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    }
}
