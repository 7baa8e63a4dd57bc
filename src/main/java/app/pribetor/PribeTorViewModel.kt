/*
 * A ViewModel that runs an image stylization flow: it takes a user image URI, launches a coroutine
 * that asks the repository to stylize it, and publishes Loading, the list of resulting image URIs,
 * or a mapped error as a status. The input URI, the selected image and the status are all kept in
 * SavedStateHandle, so they survive process recreation, and the status is read through LiveData.
 * Only one stylization coroutine is tracked at a time. Choosing an index picks a result URI, which
 * the copy, crop-intent, validity and wallpaper calls then use.
 */
package app.pribetor

import ai.operation.AppLogger
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard.ImageClipboard
import app.hint2.FailureMapper
import app.hint2.HintMapper
import app.intent.WallpaperCropper
import app.model.ModerationError
import app.picker.ErrorState
import app.picker.PickerUiState
import app.picker.SyncedImages
import app.repository.ImageStorageRepository as ImagesRepository
import app.imagegen.domain.PribeTorRepository
import app.imagegen.domain.TermsRepository
import app.repository.WallpaperRepository
import app.stylize.StylizeResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PribeTorViewModel(
    private val imagesRepository: ImagesRepository,
    private val pribeTorRepository: PribeTorRepository,
    private val copyImageToClipboard: ImageClipboard,
    private val termsAndConditionsRepository: TermsRepository,
    private val hintMapper: HintMapper,
    private val processErrorMapper: FailureMapper,
    private val savedStateHandle: SavedStateHandle,
    private val wallpaperRepository: WallpaperRepository,
    private val intentProvider: WallpaperCropper,
) : ViewModel() {
    /**
     * Both fields start from saved state, so a recreated ViewModel still knows the last input and
     * selection.
     */
    private var inputUri: Uri? = savedStateHandle[STATE_INPUT_URI]
    private var selectedImage: String? = savedStateHandle[STATE_SELECTED_IMAGE]

    /**
     * This is not cleared when the coroutine finishes; it is reset only through replaceJob.
     */
    private var pribeTorJob: Job? = null

    /**
     * Cancelling before swapping keeps an older stylize call from writing its status after a newer
     * one has started; passing null just stops the current work.
     */
    private fun replaceJob(newJob: Job?) {
        pribeTorJob?.cancel()
        pribeTorJob = newJob
    }

    private fun setInputUri(uri: Uri?) {
        savedStateHandle[STATE_INPUT_URI] = uri
        this.inputUri = uri
    }

    private suspend fun syncStyleInternal(uri: Uri) {
        // Loading is written before the suspending call, so observers see it for the whole
        // stylization.
        savedStateHandle[STATE_STATUS] = PickerUiState.Loading
        val result = pribeTorRepository.stylize(uri.toString())
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "Style sync result = $result")
        }
        when (result) {
            is StylizeResult.Success ->
                savedStateHandle[STATE_STATUS] =
                    SyncedImages(ArrayList(result.stylizedImageUris))
            is StylizeResult.Failure -> {
                // A failure never throws here; the mapper turns it into an ErrorState that the UI
                // can show.
                savedStateHandle[STATE_STATUS] = ErrorState(processErrorMapper.mapFailure(result))
            }
        }
    }

    private fun setSelectedImage(image: String?) {
        savedStateHandle[STATE_SELECTED_IMAGE] = image
        this.selectedImage = image
    }

    /**
     * Clears the user-provided image and moves to state [PickerUiState.Idle].
     */
    fun clearInput() {
        replaceJob(null)
        setInputUri(null)
        savedStateHandle[STATE_STATUS] = PickerUiState.Idle
    }

    fun copySelectedImage() {
        copyImageToClipboard.copyImage(selectedImage?.toUri())
    }

    fun startPribeTor(uri: Uri) {
        // The URI is stored before launching so that retryRecreation can start again from it.
        setInputUri(uri)
        replaceJob(
            viewModelScope.launch {
                syncStyleInternal(uri)
            },
        )
    }

    fun cancelPribeTor() {
        // This only asks the repository to cancel; the tracked job and the status are left as they
        // are.
        pribeTorRepository.cancel()
    }

    /** Returns the hints that should be shown to the user. */
    fun getHints(): List<app.model.ProcessHint> = hintMapper.convertHints(pribeTorRepository.hints())

    fun getSelectedImage(): String? = selectedImage

    fun createViewIntent(): Intent? =
        selectedImage?.let { uri ->
            intentProvider.getCropIntent(uri.toUri())
        }

    /**
     * Returns Empty until some status has been saved.
     */
    fun getStatusLiveData(): LiveData<PickerUiState> =
        savedStateHandle.getLiveData(STATE_STATUS, PickerUiState.Empty)

    /**
     * Suspends until the repository's flow emits once, then returns that single value.
     */
    suspend fun observeStyleState() = pribeTorRepository.observe().first()

    fun isTermsAccepted(): Boolean = termsAndConditionsRepository.isAccepted()

    fun isStyleAvailable(): Boolean = pribeTorRepository.isAvailable()

    fun reset() {
        replaceJob(null)
        setInputUri(null)
        // Unlike clearInput, which moves to Idle, this returns to the initial Empty state.
        savedStateHandle[STATE_STATUS] = PickerUiState.Empty
    }

    override fun onCleared() {
        super.onCleared()
        pribeTorRepository.release()
    }

    fun retryRecreation() {
        inputUri?.let { uri -> startPribeTor(uri) }
            ?: run {
                Log.e(AppLogger.tag, "No image to request recreation")
                // Reached when no input was ever stored or it was cleared, so there is nothing to
                // retry.
                savedStateHandle[STATE_STATUS] = ErrorState(ModerationError.InvalidInput)
            }
    }

    suspend fun isImageAvailable(): Boolean =
        selectedImage?.let { url ->
            imagesRepository.isValid(url)
        } ?: false

    /**
     * With no selected image, the result is null and the method returns false.
     */
    suspend fun setCliWallpaper(): Boolean {
        val result = selectedImage?.let { wallpaperRepository.setCliWallpaper(it) }
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "setCLIWallpaper - result = $result")
        }
        return result ?: false
    }

    fun preparePribeTor() {
        pribeTorRepository.prepare()
    }

    fun acceptTerms() {
        termsAndConditionsRepository.setAccepted(true)
    }

    fun selectImage(index: Int) {
        val result = getStatusLiveData().value
        // Selection changes only while results are shown; an out-of-range index, such as 3 with
        // two images, sets the selection to null.
        if (result is SyncedImages) {
            setSelectedImage(result.images.getOrNull(index))
        }
    }

    fun resetIdleStatus() {
        val state = getStatusLiveData().value
        // After recreation the saved status can still read Loading, but this instance has launched
        // no job, so the stuck Loading is turned into an error.
        if (state == PickerUiState.Loading && pribeTorJob == null) {
            savedStateHandle[STATE_STATUS] = ErrorState(ModerationError.UnknownError)
        }
    }

    companion object {
        private const val STATE_INPUT_URI = "ss_input"
        private const val STATE_SELECTED_IMAGE = "ss_selected_image"
        private const val STATE_STATUS = "ss_status"
    }
}
