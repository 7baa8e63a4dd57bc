/*
 * Drives photo-to-avatar generation. Selecting or retrying an image launches a coroutine that sets
 * Loading, asks the settings repository to generate avatars, then publishes either a done state
 * with avatar URIs or an error mapped from the failure. The status and the input URI live in the
 * SavedStateHandle, so they survive process recreation. Only one generation job is tracked, and
 * starting a new one cancels the previous one. Clipboard copying and validity checks act on the
 * avatar chosen through setIndex.
 */
package app.analytics4

import android.net.Uri
import android.util.Log
import ai.operation.AppLogger
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard.ImageClipboard
import verification.result.VerificationResult
import errors.PlaylistStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.playlist.PlaylistPreferences
import app.repository.ImageStorageRepository as PlaylistRepository
import app.playlist.SettingsRepository
import app.model.ModerationError as ResultError
import state.LoadingDoneState
import state.LoadingErrorState
import state.LoadingUiState

class PhotoToAvatarViewModel(
    private val imagesRepository: PlaylistRepository,
    private val photoToAvatarRepository: SettingsRepository,
    private val copyImageToClipboard: ImageClipboard,
    private val termsAndConditionsRepository: PlaylistPreferences,
    private val processErrorMapper: PlaylistStore,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private var job: Job? = null
    /**
     * This is restored from saved state on creation and kept in step with the handle by
     * setInputUri.
     */
    private var imageUri: Uri? = savedStateHandle[SAVED_IMAGE_URI]
    /**
     * The getter returns the handle's LiveData for the status key, with Idle as the default when
     * nothing has been saved.
     */
    val statusLiveData: LiveData<LoadingUiState>
        get() = savedStateHandle.getLiveData(SAVED_AVATAR_STATE, LoadingUiState.Idle)

    /**
     * Null unless the status is a done state and index falls inside its avatars. For example, with
     * three avatars, an index of 3 or the default -1 gives null.
     */
    val inputUriString: String? get() = (statusLiveData.value as? LoadingDoneState)?.avatars?.getOrNull(index)

    private var index: Int = -1

    fun setIndex(index: Int) {
        this.index = index
    }

    /**
     * The job field is not saved, so a Loading status restored after recreation has no coroutine
     * behind it and is turned into an UnknownError.
     */
    fun reportStalled() {
        // we check if we are still loading without a job
        if (statusLiveData.value == LoadingUiState.Loading && job == null) {
            savedStateHandle[SAVED_AVATAR_STATE] = LoadingErrorState(ResultError.UnknownError)
        }
    }

    fun reset() {
        // Clearing the input means a later retryAvatar publishes InvalidInput.
        setInputUri(null)
        savedStateHandle[SAVED_AVATAR_STATE] = LoadingUiState.Reset
    }

    fun copyToClipboard(): Boolean {
        val uri: Uri? = inputUriString?.toUri()
        return copyImageToClipboard.copyImage(uri)
    }

    /**
     * Suspends until the repository's avatar state flow emits once.
     */
    suspend fun getAvatarState() = photoToAvatarRepository.avatarState().first()

    private fun setInputUri(uri: Uri?) {
        savedStateHandle[SAVED_IMAGE_URI] = uri
        imageUri = uri
    }

    fun isTermsAccepted(): Boolean = termsAndConditionsRepository.isAccepted()

    fun isAvatarReady(): Boolean = photoToAvatarRepository.isReady()

    fun selectImage(uri: Uri) {
        // The URI is saved before launching, so retryAvatar can reuse it.
        setInputUri(uri)
        replaceJob(viewModelScope.launch { doBody(uri) })
    }

    fun retryAvatar() {
        val uri = imageUri
        if (uri != null) {
            replaceJob(viewModelScope.launch { doBody(uri) })
        } else {
            Log.e(AppLogger.tag, "No image to request recreation")
            savedStateHandle[SAVED_AVATAR_STATE] = LoadingErrorState(ResultError.InvalidInput)
        }
    }

    fun clearAvatar() {
        // Cancels any running request without starting a new one.
        replaceJob(null)
        setInputUri(null)
        savedStateHandle[SAVED_AVATAR_STATE] = LoadingUiState.Idle
    }

    // return false if the image is not valid, or not there at all
    suspend fun isImageValid(): Boolean {
        // This checks the selected avatar URI, not the input image. It is false when there is no
        // done state or the index is out of range.
        return inputUriString?.let { imagesRepository.isValid(it) } ?: false
    }

    override fun onCleared() {
        super.onCleared()
        photoToAvatarRepository.release()
    }

    fun discardAvatarResult() {
        photoToAvatarRepository.discard()
    }

    fun cancelAvatar() {
        photoToAvatarRepository.cancel()
    }

    fun acceptTerms() {
        termsAndConditionsRepository.setAccepted(true)
    }

    // cancels the running request before keeping track of the new one
    private fun replaceJob(newJob: Job?) {
        job?.cancel()
        job = newJob
    }

    // requests the avatar for the image and publishes the outcome as the new status
    private suspend fun doBody(uri: Uri) {
        savedStateHandle[SAVED_AVATAR_STATE] = LoadingUiState.Loading
        val result = photoToAvatarRepository.generateAvatar(uri.toString())
        if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "Avatar result = $result")
        }
        if (result is VerificationResult.Success) {
            // Copied into an ArrayList before being stored in the handle.
            savedStateHandle[SAVED_AVATAR_STATE] = LoadingDoneState(ArrayList(result.avatarsUris))
        } else if (result is VerificationResult.VerificationFailure) {
            // Any other result type leaves the status at Loading.
            savedStateHandle[SAVED_AVATAR_STATE] = LoadingErrorState(processErrorMapper.map(result))
        }
    }

    private companion object {
        private const val SAVED_AVATAR_STATE = "pta_status"
        private const val SAVED_IMAGE_URI = "pta_input"
    }
}
