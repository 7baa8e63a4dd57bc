/*
 * A ViewModel that turns a text prompt into generated stickers and keeps the prompt, status,
 * result and selected sticker in a SavedStateHandle so they survive process recreation.
 * generateFromPrompt and requestSuggestion set the status to Generating, then startImageGeneration
 * calls the repository and maps its GenerationResult onto a Result status; on success it also
 * stores an ImageOutputResult under KEY_RESULT. replaceJob cancels the previous job before storing
 * a new one, so at most one tracked generation runs at a time. The UI observes the status and
 * result LiveData, and selectSticker only finds a sticker once a result exists. Other methods pass
 * through to repositories for terms, onboarding, examples, hints and languages.
 */
package app.analytics

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard.ImageClipboard
import app.talberen.model.GenerationResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import prompts.HintMapper
import prompts.StickerPromptFactory
import app.repository.ImageStorageRepository
import repository.NextMoveRepository
import app.repository.OnboardingRepository
import app.repository.TermsRepository as TermsAndConditionsRepository
import domain.StickerRepository as TextToStickerRepository
import settings.SecureSettings
import app.image2.UsageLimits
import app.moderation.Result
import app.talberen.model.ImageExampleGroup
import app.model.ImageOutputResult
import app.model.ImageResult
import app.prompt2.FirstPromptExample
import app.prompt2.LanguageSupportChecker
import app.prompt2.PromptExampleLoader
import java.util.Locale

class TextToStickerViewModel(
    private val getRandomImageExample: FirstPromptExample,
    private val textToStickerRepository: TextToStickerRepository,
    private val imageStorageRepository: ImageStorageRepository,
    private val hintMapper: HintMapper,
    private val copyImageToClipboard: ImageClipboard,
    private val isLanguageSupported: LanguageSupportChecker,
    private val onboardingRepository: OnboardingRepository,
    private val termsAndConditionsRepository: TermsAndConditionsRepository,
    private val stickerResultMapper: StickerPromptFactory,
    private val savedStateHandle: SavedStateHandle,
    private val getPredefinedExamples: PromptExampleLoader,
    private val motorolaSettingsSecure: SecureSettings,
    private val nextMoveRepository: NextMoveRepository
) : ViewModel() {

    /**
     * Null before the first launch and after stopGeneration or clearState; it is not reset when a
     * job finishes, and resetStaleLoading relies on the null case.
     */
    private var generationJob: Job? = null

    /**
     * Any write to KEY_STATUS anywhere in the class reaches observers through this LiveData and is
     * restored after process recreation; the initial value is null.
     */
    private val statusLiveData: LiveData<Result?> = savedStateHandle.getLiveData<Result?>(KEY_STATUS, null)

    /**
     * Restored from saved state, so a later generateFromPrompt() with no argument reuses the last
     * prompt; empty when nothing was saved.
     */
    private var prompt: String = savedStateHandle[KEY_PROMPT] ?: ""

    /**
     * Cancels the running job first, so two generations never write the status at once; passing
     * null only stops the current job.
     */
    private fun replaceJob(job: Job?) {
        generationJob?.cancel()
        generationJob = job
    }

    /**
     * Updates the saved copy and the field together; startImageGeneration reads only the field, so
     * the two must stay equal.
     */
    private fun savePrompt(prompt: String) {
        savedStateHandle[KEY_PROMPT] = prompt
        this.prompt = prompt
    }

    /**
     * Restored from SavedStateHandle, so ImageResult has to be a type a Bundle can hold.
     */
    private var selectedSticker: ImageResult? = savedStateHandle[KEY_SELECTED_STICKER]

    private fun saveSelectedSticker(sticker: ImageResult?) {
        savedStateHandle[KEY_SELECTED_STICKER] = sticker
        selectedSticker = sticker
    }

    suspend fun checkLanguageSupported(): Boolean = isLanguageSupported.isLanguageSupported()

    /**
     * With no result yet the selection becomes null, which clears any earlier selection; an index
     * out of range throws instead.
     */
    fun selectSticker(index: Int) {
        val result = getResultLiveData().value
        val sticker = result?.imageResults?.get(index)
        saveSelectedSticker(sticker)
    }

    /**
     * Status becomes Generating before any work starts, so the UI shows loading at once.
     */
    fun requestSuggestion(summary: String, data: String) {
        savedStateHandle[KEY_STATUS] = Result.Generating
        // Started lazily so replaceJob cancels the old job and stores this one before it runs.
        // Inside it, startImageGeneration cancels this job through replaceJob, but the new job is
        // launched in viewModelScope rather than as a child, so it keeps running.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            // Only the first emission is used; a null value becomes UnknownError instead of a
            // generation.
            val suggestedPrompt = nextMoveRepository.getNextMove(null, null, summary, data).first()
            if (suggestedPrompt != null) {
                savePrompt(suggestedPrompt.trim())
                startImageGeneration()
            } else {
                savedStateHandle[KEY_STATUS] = Result.Failure.UnknownError
            }
        }
        replaceJob(job)
        job.start()
    }

    private fun startImageGeneration() {
        val logger = AppLogger
        val tag = logger.tag
        if (logger.isEnabled) {
            Log.d(tag, "generateImage, $prompt")
        }
        // Each GenerationResult maps to one status. Content-policy errors go to
        // saveProgressStatus, while FeatureNotSupported and TypeNotSupported both fall back to
        // UnknownError.
        replaceJob(viewModelScope.launch {
            val result = textToStickerRepository.generateStickers(prompt)
            when (result) {
                is GenerationResult.Success ->
                    savedStateHandle.apply {
                        // The result is written before the Success status, so an observer reacting
                        // to Success can already read the new result.
                        this[KEY_RESULT] = stickerResultMapper.create(result, prompt)
                        this[KEY_STATUS] = Result.Success
                    }
                is GenerationResult.Error.InvalidInput -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.InvalidContent
                is GenerationResult.Error.ContentPolicyViolation -> saveProgressStatus(result)
                is GenerationResult.Error.NoInternetConnection -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.NoConnection
                is GenerationResult.Error.UnknownError -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.UnknownError
                is GenerationResult.Error.LimitReached -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.UsageLimit
                is GenerationResult.Error.QuotaLimit -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.QuotaLimit
                is GenerationResult.Error.AccountForbidden -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.AccountForbidden
                is GenerationResult.Error.MissingAuthentication -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.Unauthorized
                is GenerationResult.Error.LanguageNotSupported -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.LanguageNotSupported
                is GenerationResult.Error.FeatureNotSupported -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.UnknownError
                is GenerationResult.Error.TypeNotSupported -> savedStateHandle[KEY_STATUS] =
                    Result.Failure.UnknownError
            }
        })
    }

    /**
     * Each content-policy subtype maps to the InputRejected failure of the same name, so the UI
     * can tell the rejection reasons apart.
     */
    private fun saveProgressStatus(status: GenerationResult.Error.ContentPolicyViolation) {
        when (status) {
            is GenerationResult.Error.ContentPolicyViolation.ToxicInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.ToxicInput
            }
            is GenerationResult.Error.ContentPolicyViolation.HateInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.HateInput
            }
            is GenerationResult.Error.ContentPolicyViolation.SensitiveInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.SensitiveInput
            }
            is GenerationResult.Error.ContentPolicyViolation.DangerousInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.DangerousInput
            }
            is GenerationResult.Error.ContentPolicyViolation.HarmfulInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.HarmfulInput
            }
            is GenerationResult.Error.ContentPolicyViolation.HarassmentRelatedInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.HarassmentRelatedInput
            }
            is GenerationResult.Error.ContentPolicyViolation.ChildrenRelatedInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.ChildrenRelatedInput
            }
            is GenerationResult.Error.ContentPolicyViolation.SexuallyExplicitInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.SexuallyExplicitInput
            }
            is GenerationResult.Error.ContentPolicyViolation.DefaultInvalidContentInput -> {
                savedStateHandle[KEY_STATUS] = Result.Failure.InputRejected.DefaultInvalidContentInput
            }
        }
    }

    /**
     * False when nothing is selected; otherwise storage checks whether the saved URI is still
     * valid.
     */
    suspend fun isStickerStored(): Boolean {
        val imageResult = selectedSticker ?: return false
        return imageStorageRepository.isValid(imageResult.imageUri)
    }

    fun acceptTerms() {
        termsAndConditionsRepository.setAccepted(true)
    }

    fun completeOnboarding() {
        onboardingRepository.setCompleted(true)
    }

    /**
     * A null prompt keeps the stored one; for example, after recreation generateFromPrompt()
     * regenerates with the restored prompt. A given prompt is trimmed and saved first.
     */
    fun generateFromPrompt(prompt: String? = null) {
        prompt?.let { savePrompt(it.trim()) }
        savedStateHandle[KEY_STATUS] = Result.Generating
        startImageGeneration()
    }

    /**
     * Jobs are not saved, so after recreation the status can come back as Generating while
     * generationJob is still null; this turns that stuck state into UnknownError.
     */
    fun resetStaleLoading() {
        if (statusLiveData.value == Result.Generating && generationJob == null) {
            savedStateHandle[KEY_STATUS] = Result.Failure.UnknownError
        }
    }

    /**
     * Sets Consumed rather than null and keeps the prompt and selection, unlike clearState.
     */
    fun stopGeneration() {
        replaceJob(null)
        resetStatus()
    }

    /**
     * Clears the status to null, the prompt to empty and the selection to null; the stored result
     * under KEY_RESULT is left in place.
     */
    fun clearState() {
        replaceJob(null)
        savedStateHandle[KEY_STATUS] = null
        savePrompt("")
        saveSelectedSticker(null)
    }

    fun resetStatus() {
        savedStateHandle[KEY_STATUS] = Result.Consumed
    }

    /**
     * With no selection, copyImage receives a null URI.
     */
    fun shareSticker() {
        val uri = selectedSticker?.imageUri?.let { Uri.parse(it) }

        copyImageToClipboard.copyImage(uri)
    }

    fun clearStickerHistory() {
        // This job is not tracked in generationJob, so stopGeneration and clearState do not cancel
        // it.
        viewModelScope.launch { textToStickerRepository.fetchStatus() }
    }

    // GETTERS

    fun getStatusLiveData(): LiveData<Result?> = statusLiveData

    /**
     * viewModelScope jobs are cancelled by the framework; the repository is stopped here as well.
     */
    override fun onCleared() {
        super.onCleared()
        textToStickerRepository.stop()
    }

    fun getExamples(): List<ImageExampleGroup> = getPredefinedExamples.loadExamples()

    /**
     * Null when the setting has no value for this key.
     */
    fun getLanguageSetting(): String? = motorolaSettingsSecure.getString("moto_ai_lang")

    fun getHints() = hintMapper.mapHints(textToStickerRepository.getHints())

    fun getRandomImage() = getRandomImageExample.loadFirstExample()

    fun getSelectedSticker(): ImageResult? = selectedSticker

    /**
     * The value stays null until the first successful generation writes KEY_RESULT.
     */
    fun getResultLiveData(): LiveData<ImageOutputResult> = savedStateHandle.getLiveData(KEY_RESULT)

    /**
     * Each code becomes its display name in the default locale; on an English device, for example,
     * "de" becomes "German".
     */
    suspend fun getSupportedLanguages(): List<String> =
        textToStickerRepository.getSupportedLanguages().map { Locale(it).displayLanguage }

    /**
     * Returns only the first emitted usage limits (null while none are known) instead of observing
     * later changes.
     */
    suspend fun loadHistory(): UsageLimits? = textToStickerRepository.observeUsageLimits().first()

    fun isTermsAccepted(): Boolean = termsAndConditionsRepository.isAccepted()

    fun isOnboardingCompleted(): Boolean = onboardingRepository.isCompleted()

    /**
     * Keys into the SavedStateHandle; they are private, so only this class reads or writes them.
     */
    companion object {
        private const val KEY_RESULT = "tts_result"
        private const val KEY_STATUS = "tts_status"
        private const val KEY_PROMPT = "tts_prompt"
        private const val KEY_SELECTED_STICKER = "tts_selected_sticker"
    }
}
