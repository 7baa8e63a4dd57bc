/*
 * Holds the photo picker's state as LiveData: the tile list starts as camera plus gallery, and
 * loadRecentImages clears the choice and then appends up to twelve of the newest device images,
 * queried off the main thread. Each selection records its source before publishing the uri, so
 * getSelectedSource matches what observers receive. The camera's target uri is made through
 * FileCache on first request and reused on every later call.
 */
package viewmodel

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filecache.FileCache
import app.model.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.PhotoPickerOption

/**
 * The photo pickers' state: the tiles (camera, gallery and the latest device images) and the
 * photo chosen with where it came from.
 */
class PhotoPickerViewModel(
    private val context: Context,
    private val fileCache: FileCache,
) : ViewModel() {

    private val _options = MutableLiveData<List<PhotoPickerOption>>(listOf(PhotoPickerOption.Camera, PhotoPickerOption.Gallery))
    val options: LiveData<List<PhotoPickerOption>> = _options

    private val _selectedUri = MutableLiveData<Uri?>(null)
    val selectedUri: LiveData<Uri?> = _selectedUri

    var source: ImageSource = ImageSource.NONE
        private set

    /** The address the camera writes its photo to, made once per picker. */
    private var cameraUri: Uri? = null

    /**
     * The source is written before the LiveData value so that an observer reacting to the new uri
     * already reads the matching source.
     */
    fun selectImage(uri: Uri?, source: ImageSource) {
        this.source = source
        _selectedUri.value = uri
    }

    fun selectPhoto(uri: Uri?, source: ImageSource) = selectImage(uri, source)

    fun getSelectedSource(): ImageSource = source

    /** Clears the choice and lists the camera, the gallery and the latest device images. */
    fun loadRecentImages() {
        // Clearing first means a reopened picker shows no earlier choice while the query is still
        // running.
        selectImage(null, ImageSource.NONE)
        viewModelScope.launch {
            // The query runs on the IO dispatcher, and the result is applied back in
            // viewModelScope, which runs on the main thread, so setting value directly is allowed
            // there.
            val recent = withContext(Dispatchers.IO) { queryRecentImages() }
            _options.value = listOf(PhotoPickerOption.Camera, PhotoPickerOption.Gallery) + recent.map { PhotoPickerOption.Recent(it) }
        }
    }

    fun reset() = loadRecentImages()

    /**
     * Only the first call creates the cache file; every later call returns the same stored Uri
     * without touching FileCache.
     */
    suspend fun createImageUri(): Uri =
        cameraUri ?: Uri.parse(fileCache.createCacheFile(CAMERA_FILE)).also { cameraUri = it }

    suspend fun createCameraUri(): Uri = createImageUri()

    private fun queryRecentImages(): List<Uri> {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val order = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        // An exception during the query and a null cursor both give an empty list, leaving only
        // the camera and gallery tiles.
        return runCatching {
            context.contentResolver.query(collection, projection, null, null, order)?.use { cursor ->
                val id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                buildList {
                    // The loop stops at RECENT_COUNT rows or at the cursor's end, whichever comes
                    // first; with DATE_ADDED DESC, 30 images yield the newest 12, and 5 images
                    // yield all 5.
                    while (size < RECENT_COUNT && cursor.moveToNext()) add(ContentUris.withAppendedId(collection, cursor.getLong(id)))
                }
            }
        }.getOrNull().orEmpty()
    }

    private companion object {
        const val RECENT_COUNT = 12
        const val CAMERA_FILE = "camera_photo.jpg"
    }
}
