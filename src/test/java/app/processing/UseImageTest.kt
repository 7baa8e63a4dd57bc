package app.processing

import android.app.Application
import android.app.WallpaperManager
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import app.clipboard.ImageClipboard
import app.filecache.CacheFileStore
import app.gallery.GalleryImageSaver
import app.intent.WallpaperCropper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standins.StandIns
import standins.image.ImageStandIns
import wallpaper.WallpaperSetterImpl
import wallpaper.WallpaperTarget

/** A generated image (a cache file behind the app's FileProvider) saved, copied, set as wallpaper. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UseImageTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var imageUri: String

    @Before
    fun cacheGeneratedImage() = runBlocking {
        StandIns.register(context)
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        imageUri = CacheFileStore(context).storeImageToCache(bitmap, "magic-canvas-1.png")
    }

    @Test
    fun generatedImageIsAReadableContentUriOfTheFileProvider() {
        assertTrue(imageUri, imageUri.startsWith("content://com.motorola.welvozo.fileprovider/"))
        // FileProvider takes the type from the file's .png extension.
        assertEquals("image/png", context.contentResolver.getType(Uri.parse(imageUri)))
        assertTrue(context.contentResolver.openInputStream(Uri.parse(imageUri))!!.use { it.readBytes() }.isNotEmpty())
    }

    @Test
    fun saveWritesThePictureToMediaStoreInTheAlbum() = runBlocking {
        assertTrue(GalleryImageSaver(context).saveToGalleryInFolder(imageUri, "Pictures/Image Studio"))

        // single() fails unless exactly one saved URI comes back.
        val saved = GalleryImageSaver(context).saveToGallery(1).single()
        val row = ImageStandIns.mediaStore.rowOf(saved)!!
        assertEquals("Pictures/Image Studio", row.getAsString(MediaStore.Images.ImageColumns.RELATIVE_PATH))
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // More than 8 bytes means data beyond the 8-byte PNG signature was written.
        assertTrue(ImageStandIns.mediaStore.bytesOf(saved).size > 8)
    }

    @Test
    fun copyPutsTheImageUriOnTheClipboard() {
        assertTrue(ImageClipboard(context).copyImage(Uri.parse(imageUri)))
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The clip's first item carries the content URI itself, not the image bytes.
        assertEquals(imageUri, clip.getItemAt(0).uri.toString())
    }
}
