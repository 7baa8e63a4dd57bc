/*
 * Runs the sketch-to-image editor screen. Brush state (stroke size, erase mode, brush index) and
 * style selection live in LiveData. Submitting a sketch starts one generation coroutine, and its
 * result goes either to the image-path list or to the error state. Starting a new request or
 * calling reset cancels the previous job, so only the latest request can publish results. Call
 * init before generating: until styles are loaded, findSelectedStyle returns null and generation
 * reports InvalidInput.
 */
package app.sketchimage.viewmodel

import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.clipboard.ImageClipboard
import app.image2.GenerationResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import app.mapping.FailureMapper
import app.mapping.StyleMapper
import repository.ContextProvider
import repository.GallerySaveRepositoryContract
import repository.StiRepository
import app.path.ImageStyle
import java.util.Stack

class SketchEditorViewModel(
    private val sketchToImageRepository: ContextProvider,
    private val imageRepository: GallerySaveRepositoryContract,
    private val copyImageToClipboard: ImageClipboard,
    private val processErrorMapper: FailureMapper,
    private val styleMapper: StyleMapper,
    private val interactionRepository: StiRepository
) : ViewModel() {
    private var sketchJob: Job? = null
    /**
     * The last sketch passed to setSketch, kept so regenerate can submit it again. It stays null
     * until then, so an earlier regenerate reports InvalidInput.
     */
    private var sketchBytes: ByteArray? = null

    /**
     * Stroke sizes are scaled by 12 (3 * 4). The default base is 12f and the default max is four
     * times that, 48f. For example, setBaseStrokeSize(2f) gives 24f.
     */
    private var baseStrokeSize = 3 * 4f
    private var maxStrokeSize: Float = baseStrokeSize * 4

    private val strokeSizeData = MutableLiveData<Float>(baseStrokeSize)
    /**
     * With distinctUntilChanged, observers get a size only when it differs from the last one sent.
     * Toggling erase with equal base and max values therefore emits nothing.
     */
    private val strokeSize = strokeSizeData.distinctUntilChanged()

    private val selectedIndexData = MutableLiveData<Int>()
    private val selectedIndex = selectedIndexData.distinctUntilChanged()

    private val eraseModeData = MutableLiveData(false)
    private val eraseMode = eraseModeData.distinctUntilChanged()

    private val errorData = MutableLiveData<Any?>()
    private val imagePathsData = MutableLiveData<List<String>?>()

    private val stylesData = MutableLiveData<List<ImageStyle>?>()
    private val styles = stylesData.distinctUntilChanged()

    /**
     * -1 means no image is chosen, so getCurrentImagePath returns null until setSelectedImageIndex
     * sets an index that exists in the current list.
     */
    private var selectedImageIndex = -1

    private var undoStack = Stack<Any>()
    private var redoStack = Stack<Any>()

    fun init() {
        loadStyles()
    }

    override fun onCleared() {
        super.onCleared()
        sketchToImageRepository.release()
    }

    /**
     * Cancels the previous job before storing the new one, so at most one generation is tracked.
     * Passing null only cancels.
     */
    private fun replaceJob(job: Job?) {
        sketchJob?.cancel()
        sketchJob = job
    }

    private fun findSelectedStyle(): ImageStyle? {
        return stylesData.value?.find { it.isSelectedStyle() }
    }

    /**
     * Loads only once. The first mapped style is marked selected so a generation can start without
     * a user choice, and later calls keep the user's selection.
     */
    private fun loadStyles() {
        if (stylesData.value == null) {
            val defaultStyles = sketchToImageRepository.styles()
            AppLogger.d { "styles: $defaultStyles" }
            stylesData.value = styleMapper.toStyles(defaultStyles).mapIndexed { index, it ->
                it.copy(isSelected = index == 0)
            }
        }
    }

    private fun generateImage(sketch: ByteArray?) {
        // Clears before launching, so observers never see the previous run's images or error while
        // the new request is pending.
        clearResults()
        replaceJob(viewModelScope.launch {
            val style = findSelectedStyle()

            // If the sketch is missing or no style is selected, the repository is skipped and
            // InvalidInput goes through the error mapper like any other failure.
            val result = when {
                sketch != null && style != null -> {
                    sketchToImageRepository.generateImage(
                        sketch,
                        styleMapper.toModel(style)
                    )
                }
                else -> GenerationResult.GenerationError.InvalidInput
            }

            AppLogger.d { "Sketch result = $result" }

            // A result that is neither Success nor GenerationError leaves both LiveData at the
            // null set by clearResults.
            if (result is GenerationResult.Success) {
                imagePathsData.value = result.images
            } else if (result is GenerationResult.GenerationError) {
                errorData.value = processErrorMapper.toState(result)
            }
        })
    }

    private fun clearResults() {
        imagePathsData.value = null
        errorData.value = null
    }

    fun regenerate() {
        generateImage(sketchBytes)
    }

    /**
     * Stores the given stack instances as they are; getHistory later returns these same objects.
     */
    fun restoreHistory(undoStack: Stack<Any>, redoStack: Stack<Any>) {
        this.undoStack = undoStack
        this.redoStack = redoStack
    }

    suspend fun isImageStored(): Boolean {
        // With no selected image, returns false without asking the repository.
        val currentImage = getCurrentImagePath() ?: return false
        return imageRepository.isStored(currentImage)
    }

    // Brush controls
    fun setBrushIndex(index: Int) {
        selectedIndexData.value = index
    }

    fun setBaseStrokeSize(size: Float) {
        baseStrokeSize = 3 * 4 * size
        strokeSizeData.value = baseStrokeSize
    }

    fun setEraseMode(erase: Boolean) {
        eraseModeData.value = erase
        // Erasing uses maxStrokeSize and drawing uses baseStrokeSize, so each mode keeps its own
        // size across toggles.
        strokeSizeData.value = if (erase) maxStrokeSize else baseStrokeSize
    }

    fun setMaxStrokeSize(size: Float) {
        maxStrokeSize = 3 * 4 * size
        // Publishes the new max right away, whichever mode is active.
        strokeSizeData.value = maxStrokeSize
    }

    fun startInteraction() {
        interactionRepository.setInteracting(true)
    }

    fun finishInteraction() {
        interactionRepository.finish()
    }

    fun setSelectedImageIndex(index: Int) {
        this.selectedImageIndex = index
    }

    fun isInteractionLocked(): Boolean {
        return !interactionRepository.isLocked()
    }

    /**
     * Cancels any running generation as well as clearing results.
     */
    fun reset() {
        clearResults()
        replaceJob(null)
    }

    fun canCopyToClipboard(): Boolean {
        val imgUri = getCurrentImagePath()?.let { it.toUri() }
        return copyImageToClipboard.copyImage(imgUri)
    }

    fun setSketch(sketch: ByteArray) {
        sketchBytes = sketch
        generateImage(sketch)
    }

    fun resetGenerator() {
        sketchToImageRepository.reset()
    }

    fun getSelectedIndex(): LiveData<Int> = selectedIndex

    fun getStrokeSize(): LiveData<Float> = strokeSize

    fun getHistory(): Pair<Stack<Any>, Stack<Any>> = undoStack to redoStack

    fun getEraseMode(): LiveData<Boolean> = eraseMode

    fun getImagePaths(): LiveData<List<String>?> = imagePathsData

    fun getErrors(): LiveData<Any?> = errorData

    fun getStyles(): LiveData<List<ImageStyle>?> = styles

    /**
     * getOrNull gives null for index -1, for an index past the end, or while the path list is
     * null.
     */
    fun getCurrentImagePath(): String? = imagePathsData.value?.getOrNull(selectedImageIndex)

    fun isUndoAvailable(): Boolean = interactionRepository.canUndo()

    /**
     * Suspends until the repository's updates flow emits once, then returns that first value.
     */
    suspend fun collectUpdates() = sketchToImageRepository.updates().first()

    /**
     * Matches by name: every style whose name equals the chosen one becomes selected and all
     * others are deselected. Does nothing before styles load.
     */
    fun selectStyle(selectedStyle: ImageStyle) {
        stylesData.value?.let { styles ->
            stylesData.value = styles.map { it.copy(isSelected = it.name == selectedStyle.name) }
        }
    }
}
