/*
 * Holds a text-to-image screen's state in SavedStateHandle under tti_ keys, so a recreated
 * instance gets it back. That state covers options, tutorial flag, status, outputs, prompt and
 * selected image. Each is exposed as LiveData and changed only by writing the handle, while prompt
 * and selectedImage are also mirrored in plain fields. A generation starts by setting the status
 * to Generating and then calling generateImage. generateImage sends the prompt with the selected
 * ratio and style to TextToImageRepository and maps the result to outputs and a status. Only one
 * generation job is tracked; a new one, cancelJob, resetState and onCleared cancel it.
 */
package app.texttoimage

import android.content.Intent
import android.net.Uri
import android.util.Log
import ai.operation.AppLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard.ImageClipboard
import app.imagegen4.GenerationResult
import app.imagegen4.GenerationResult.GenerationError.ContentInputError
import app.imagegen4.ImageGenerationStyle
import app.imagegen4.ImageSize
import app.intent.WallpaperCropper
import app.mapper.AspectRatioMapper
import app.mapper.GeneratedImageMapper
import app.mapper.StyleMapper
import app.model.ImageOutputResult
import app.model.ImageResult
import app.usecase.RandomPromptExample
import app.usecase.RandomPromptText
import app.usecase.TextToImageLanguageChecker
import app.generation.ui.GenerationStatus
import app.generation.ui.ImageRatio
import app.generation.ui.ImageStyle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.repository.ImageStorageRepository
import app.repository.NextMoveRepository
import app.repository.OnboardingRepository
import app.repository.TermsRepository
import app.repository.TextToImageRepository
import app.repository.WallpaperRepository

class TextToImageViewModel(
    private val textToImageRepository: TextToImageRepository,
    private val imageStorageRepository: ImageStorageRepository,
    private val getRandomImageExample: RandomPromptExample,
    private val onboardingRepository: OnboardingRepository,
    private val termsAndConditionsRepository: TermsRepository,
    private val isLanguageSupported: TextToImageLanguageChecker,
    private val getRandomPromptExample: RandomPromptText,
    private val styleMapper: StyleMapper,
    private val copyImageToClipboard: ImageClipboard,
    private val aspectRatioMapper: AspectRatioMapper,
    private val imageResultMapper: GeneratedImageMapper,
    private val savedStateHandle: SavedStateHandle,
    private val intentProvider: WallpaperCropper,
    private val wallpaperRepository: WallpaperRepository,
    private val nextMoveRepository: NextMoveRepository,
) : ViewModel() {

    /**
     * Each LiveData is the handle's view of its key, so writing savedStateHandle[key] is what
     * reaches observers; status starts as null when nothing was saved.
     */
    private val tutorialLiveData = savedStateHandle.getLiveData<Boolean>("tti_tutorial")
    private val statusLiveData = savedStateHandle.getLiveData<GenerationStatus?>("tti_status", null)
    private val stylesLiveData = savedStateHandle.getLiveData<List<ImageStyle>>("tti_styles")
    private val ratiosLiveData = savedStateHandle.getLiveData<List<ImageRatio>>("tti_ratios")
    private val promptExampleLiveData = savedStateHandle.getLiveData<String>("tti_prompt_example")

    /**
     * Cleared only by replaceJob(null), not when the job finishes, so after a completed generation
     * it still refers to that finished job.
     */
    private var currentJob: Job? = null
    private var prompt = savedStateHandle.get<String>("tti_prompt") ?: ""
    private var selectedImage = savedStateHandle.get<ImageResult>("tti_selected_image")

    init {
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "new instance created!")
        }
    }

    /**
     * Builds styles only when none are stored, so restores keep the user's choice; resetState
     * stores an empty list to force a rebuild here.
     */
    private fun updateStyles(reload: Boolean) {
        if (stylesLiveData.value == null || stylesLiveData.value!!.isEmpty()) {
            var styles = styleMapper.mapStyles(textToImageRepository.styles)
            // With reload exactly one style ends up selected, e.g. four styles and stylePos 2
            // leave only the third selected; without reload the mapper's flags are kept.
            if (reload && styles.isNotEmpty()) {
                // Preselect one style at random
                val stylePos = (styles.indices).random()
                styles = styles.mapIndexed { index, style -> style.copy(selected = index == stylePos) }
            }
            savedStateHandle["tti_styles"] = styles
        }
    }

    /**
     * The prompt example changes on every call, while styles and ratios are only rebuilt when
     * missing or empty.
     */
    fun reloadOptions(reload: Boolean = false) {
        updateStyles(reload)
        updatePromptExample()
        updateRatios()
    }

    private fun updatePromptExample() {
        savedStateHandle["tti_prompt_example"] = getRandomPromptExample.pickRandomText()
    }

    private fun updateRatios() {
        // Ratios follow the same rule as styles, and the first one becomes the default selection,
        // so a non-empty list always has a selected ratio right after building.
        if (ratiosLiveData.value == null || ratiosLiveData.value!!.isEmpty()) {
            val ratios = textToImageRepository.ratios
            savedStateHandle["tti_ratios"] = aspectRatioMapper.mapAspectRatios(ratios)
                .mapIndexed { i, item -> item.copy(selected = i == 0) }
        }
    }

    /**
     * Cancels the previous generation before tracking the new job, so at most one tracked
     * generation runs.
     */
    private fun replaceJob(job: Job?) {
        currentJob?.cancel()
        currentJob = job
    }

    private fun setPrompt(v: String) {
        savedStateHandle["tti_prompt"] = v
        prompt = v
    }

    private fun setSelectedImage(p: ImageResult?) {
        savedStateHandle["tti_selected_image"] = p
        selectedImage = p
    }

    /**
     * Does not set Generating itself; callers do that first. Prompt, ratio and style are read
     * inside the coroutine, and the log line reads them separately.
     */
    private fun generateImage() {
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "generateImage, $prompt, ${getSelectedRatioValue()}, ${getSelectedStyleValue()}")
        }
        replaceJob(
            viewModelScope.launch {
                // Each result type maps to one status, and outputs are written only on success, so
                // earlier outputs stay after a failure; FeatureNotSupported and TypeNotSupported
                // both surface as UnknownError.
                when (val result = textToImageRepository.generate(prompt, getSelectedRatioValue(), getSelectedStyleValue())) {
                    is GenerationResult.Success -> {
                        // Outputs are written before the status so an observer reacting to Success
                        // can already read them.
                        savedStateHandle["tti_outputs"] = imageResultMapper.toGenerationResult(result, prompt)
                        savedStateHandle["tti_status"] = GenerationStatus.Success
                    }
                    is GenerationResult.GenerationError.ContentInputError -> {
                        applyErrorStatus(result)
                    }
                    is GenerationResult.GenerationError.InvalidInput -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.InvalidContent
                    }
                    is GenerationResult.GenerationError.NoInternetConnection -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.NoConnection
                    }
                    is GenerationResult.GenerationError.UnknownError -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.UnknownError
                    }
                    is GenerationResult.GenerationError.LimitReached -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.UsageLimit
                    }
                    is GenerationResult.GenerationError.MissingAuthentication -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.Unauthorized
                    }
                    is GenerationResult.GenerationError.AccountForbidden -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.AccountForbidden
                    }
                    is GenerationResult.GenerationError.QuotaLimitReached -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.QuotaLimit
                    }
                    is GenerationResult.GenerationError.LanguageNotSupported -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.LanguageNotSupported
                    }
                    is GenerationResult.GenerationError.FeatureNotSupported -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.UnknownError
                    }
                    is GenerationResult.GenerationError.TypeNotSupported -> {
                        savedStateHandle["tti_status"] = GenerationStatus.Failure.UnknownError
                    }
                }
            },
        )
    }

    /**
     * Gives each content-input rejection its own InputFailure status, so the screen can tell the
     * categories apart.
     */
    private fun applyErrorStatus(error: ContentInputError) {
        when (error) {
            is ContentInputError.ToxicInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.ToxicInput
            is ContentInputError.HateInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.HateInput
            is ContentInputError.SensitiveInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.SensitiveInput
            is ContentInputError.DangerousInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.DangerousInput
            is ContentInputError.HarmfulInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.HarmfulInput
            is ContentInputError.HarassmentRelatedInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.HarassmentRelatedInput
            is ContentInputError.ChildrenRelatedInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.ChildrenRelatedInput
            is ContentInputError.SexuallyExplicitInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.SexuallyExplicitInput
            is ContentInputError.DefaultInvalidContentInput -> savedStateHandle["tti_status"] = GenerationStatus.Failure.InputFailure.DefaultInvalidContentInput
        }
    }

    /**
     * Takes the first ratio marked selected and converts it back to the data model; null when the
     * list is missing or nothing is selected.
     */
    fun getSelectedRatioItem() = ratiosLiveData.value?.firstOrNull { it.selected }?.let { aspectRatioMapper.toDataAspectRatio(it) }

    private fun getSelectedRatioValue(): ImageSize? = getSelectedRatioItem()?.size

    /**
     * A null result is passed to generate as is, which happens when updateSelectedStyle has
     * toggled every style off.
     */
    fun getSelectedStyleValue(): ImageGenerationStyle? = stylesLiveData.value?.firstOrNull { it.selected }?.let { styleMapper.toStyleData(it) }

    /**
     * Builds the intent through getCropIntent from the selected image's URI string; null when no
     * image or no URI is set.
     */
    fun createShareIntent(): Intent? {
        return selectedImage?.imageUri?.let { intentProvider.getCropIntent(Uri.parse(it)) }
    }

    /**
     * Suspends until the repository flow emits, then returns only that first value.
     */
    suspend fun fetchRepositoryData() = textToImageRepository.getRepositoryFlow().first()

    /**
     * Selection is decided by analyticsKey equality; does nothing before ratios are loaded.
     */
    fun updateSelectedRatio(ratio: ImageRatio?) {
        ratiosLiveData.value?.let { ratios ->
            savedStateHandle["tti_ratios"] = ratios.map { it.copy(selected = ratio?.analyticsKey == it.analyticsKey) }
        }
    }

    fun updateSelectedStyle(style: ImageStyle?) {
        stylesLiveData.value?.let { items ->
            savedStateHandle["tti_styles"] =
                items.map {
                    // Picking the selected style again clears all selections, picking another
                    // selects only it, and a null style clears all; e.g. with A selected, choosing
                    // A leaves none.
                    if (style != null && it.name == style.name) {
                        it.copy(selected = !it.selected)
                    } else {
                        it.copy(selected = false)
                    }
                }
        }
    }

    fun isTermsAccepted() = termsAndConditionsRepository.isAccepted()

    fun isOnboardingDone() = onboardingRepository.isCompleted()

    /**
     * The index must lie within the current outputs, as List.get throws otherwise; with no stored
     * outputs the selection becomes null.
     */
    fun selectImage(index: Int) {
        val item = getOutputsLiveData().value?.imageResults?.get(index)
        setSelectedImage(item)
    }

    fun submitFeedback(
        summary: String,
        data: String,
    ) {
        // This launch is not stored in currentJob, so cancelJob does not stop the feedback call;
        // only the generation it starts is tracked.
        savedStateHandle["tti_status"] = GenerationStatus.Generating
        viewModelScope.launch {
            nextMoveRepository.sendFeedback(summary, data)
                ?.also {
                    // A non-null reply becomes the trimmed prompt and starts a generation; a null
                    // reply ends in UnknownError.
                    setPrompt(it.trim())
                    generateImage()
                } ?: run {
                savedStateHandle["tti_status"] = GenerationStatus.Failure.UnknownError
            }
        }
    }

    suspend fun checkImageValid() =
        selectedImage?.let {
            imageStorageRepository.isValid(it.imageUri)
        } ?: false

    /**
     * Returns the repository's result, or false when no image or URI is selected; the log runs in
     * both cases and shows null in the latter.
     */
    suspend fun setWallpaper() =
        selectedImage?.imageUri?.let {
            wallpaperRepository.setCliWallpaper(it)
        }.also {
            val tag = AppLogger.tag
            if (AppLogger.isEnabled) {
                Log.d(tag, "setCLIWallpaper - result = $it")
            }
        } ?: false

    fun acceptTerms() = termsAndConditionsRepository.setAccepted(true)

    /**
     * Persists completion in the onboarding repository and also raises the tutorial flag;
     * hideTutorial only clears the flag.
     */
    fun completeTutorial() {
        onboardingRepository.setCompleted(true)
        savedStateHandle["tti_tutorial"] = true
    }

    fun hideTutorial() {
        savedStateHandle["tti_tutorial"] = false
    }

    fun getTutorialLiveData(): LiveData<Boolean> = tutorialLiveData

    fun getStatusLiveData(): LiveData<GenerationStatus?> = statusLiveData

    fun getOutputsLiveData(): LiveData<ImageOutputResult> = savedStateHandle.getLiveData<ImageOutputResult>("tti_outputs")

    fun getStylesLiveData(): LiveData<List<ImageStyle>> = stylesLiveData

    fun getPromptExampleLiveData(): LiveData<String> = promptExampleLiveData

    fun getRandomImageExample() = getRandomImageExample.pickRandomExample()

    fun getRatiosLiveData(): LiveData<List<ImageRatio>> = ratiosLiveData

    /**
     * A null prompt reuses the stored one; a given prompt is trimmed before it is stored.
     */
    fun generateImageWithPrompt(prompt: String? = null) {
        prompt?.let { setPrompt(it.trim()) }

        savedStateHandle["tti_status"] = GenerationStatus.Generating
        generateImage()
    }

    fun getSelectedImage() = selectedImage

    suspend fun checkLanguageSupported(): Boolean = isLanguageSupported.isLanguageSupported()

    /**
     * Covers a status left at Generating with no tracked job, e.g. when the handle restores
     * Generating into a new instance whose currentJob starts null, or after cancelJob
     * mid-generation.
     */
    fun resetIdleStatus() {
        if (statusLiveData.value == GenerationStatus.Generating && currentJob == null) {
            savedStateHandle["tti_status"] = GenerationStatus.Failure.UnknownError
        }
    }

    fun cancelJob() {
        replaceJob(null)
    }

    /**
     * Empties styles and ratios so the next reloadOptions rebuilds them; outputs and the prompt
     * example stay stored.
     */
    fun resetState() {
        cancelJob()
        savedStateHandle["tti_status"] = null
        setSelectedImage(null)
        setPrompt("")
        savedStateHandle["tti_styles"] = emptyList<ImageStyle>()
        savedStateHandle["tti_ratios"] = emptyList<ImageRatio>()
    }

    /**
     * Writes Consumed, which resetIdleStatus does not match, so it leaves this status alone.
     */
    fun setLoadingStatus() {
        savedStateHandle["tti_status"] = GenerationStatus.Consumed
    }

    fun shareImage() {
        val uri = selectedImage?.imageUri?.let { Uri.parse(it) }
        copyImageToClipboard.copyImage(uri)
    }

    fun trackScreenView() {
        textToImageRepository.trackScreenView()
    }

    /**
     * Cancels the tracked generation before shutting down the repository it uses.
     */
    override fun onCleared() {
        super.onCleared()

        replaceJob(null)
        textToImageRepository.shutdown()
    }

    companion object
}
