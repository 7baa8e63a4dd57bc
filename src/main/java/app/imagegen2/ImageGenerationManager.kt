/*
 * Wraps a callback-based image generation model service in suspend functions that bind on demand,
 * send a request and wait for its result. ensureServiceLoaded starts a collector on serviceState
 * that calls bindToService, and onBindResult feeds the mapped connection state back into
 * serviceState until it settles on LOADED or FAILED. Each request stores the job id returned by
 * the model under a mutex and then waits on a replaying shared flow. The callback routes each
 * result to the image or usage flow by matching its job id, and clears the pending id when it
 * emits. A usage result unbinds the service when no image request is pending.
 */
package app.imagegen2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import ai.operation.AppLogger
import androidx.annotation.StringRes
import app.aicore.model.AiCoreCredentials
import app.aicore.model.ImageCheckResult
import app.aicore.model.ImageGenerationRequest
import app.aicore.model.ServiceState
import app.generation.StyleInstructions
import app.imagegen.R
import app.imagegen3.ConnectionStateMapper
import app.imagegen3.ImageResponseMapper
import app.imagegen3.UsageLimitsMapper
import app.utils.appVersion
import app.utils.updateWith
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationModel
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationType
import com.motorola.aicore.sdk.imagegeneration.callback.ImageGenerationCallback
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.summarization.exception.EmptySummarizationLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.seconds

/**
 * One instance owns one binding to the model, and the pending job ids decide which callback
 * results reach the waiting callers.
 */
class ImageGenerationManager(
    private val context: Context,
    private val model: ImageGenerationModel,
    private val connectionStateMapper: ConnectionStateMapper,
    private val imageResultMapper: ImageResponseMapper,
    private val usageLimitsMapper: UsageLimitsMapper
) {
    /**
     * Runs the callback handlers and the status observer away from the caller's coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Written by the status collector (LOADING), by onBindResult and by unbindService (UNLOADING);
     * awaitServiceLoaded reads it to end its wait.
     */
    private val serviceState = MutableStateFlow(ServiceState.NOT_LOADED)

    /**
     * replay = 1 keeps a result that is emitted before first() starts collecting; each request
     * resets the cache before sending, so a previous result is not returned again.
     */
    private val imageResultFlow = MutableSharedFlow<ImageCheckResult>(replay = 1)
    private val usageFlow = MutableSharedFlow<String?>(replay = 1)
    private val languagesFlow = MutableSharedFlow<List<String>>(replay = 1)

    /**
     * Cached languages available to the image generators, filled from [languagesFlow].
     */
    private val availableLanguages = mutableListOf<String>()

    /**
     * Latest Image request job id. Will be used to identify valid image results.
     */
    private var pendingImageJobId = -1L

    /**
     * Latest Image usage check job id. Will be used to identify valid usage results.
     */
    private var pendingUsageJobId = -1L

    /**
     * Held while a request is sent and its returned id is stored, so the callback cannot compare
     * job ids against a value that is still being written.
     */
    private val imageMutex = Mutex()
    private val usageMutex = Mutex()

    private var statusJob: Job? = null
    /**
     * Cancels the previous observer before replacing it; passing null only stops observing.
     */
    private fun setStatusJob(job: Job?) {
        statusJob?.cancel()
        statusJob = job
    }

    /**
     * A StateFlow delivers its current value at once, so a NOT_LOADED or FAILED state starts a
     * bind as soon as the observer runs.
     */
    private fun startStatusObserver() =
        setStatusJob(scope.launch {
            serviceState.collect(ServiceStatusCollector(this))
        })

    private suspend fun ensureServiceLoaded(): Boolean {
        if (serviceState.value == ServiceState.LOADED) return true

        // An active statusJob means a bind is already under way, so a second caller only waits for
        // it instead of binding again.
        val isServiceBinding = statusJob?.isActive == true
        // A FAILED left by an earlier attempt would end the wait below before the new bind starts.
        if (!isServiceBinding) serviceState.compareAndSet(ServiceState.FAILED, ServiceState.NOT_LOADED)
        if (!isServiceBinding) startStatusObserver()
        return awaitServiceLoaded().also {
            if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "successfulInitialized = $it")
        }
    }

    /**
     * Styles the prompt by combining it with the style instructions.
     */
    private fun formatStyledPrompt(prompt: String, style: StyleInstructions) =
        context.getString(
            R.string.prompt_with_style,
            prompt,
            context.getString(style.descriptionRes)
        )

    /**
     * The id is reset to -1 before emitting, so a second callback for the same request is dropped
     * instead of being delivered.
     */
    private suspend fun emitImageResult(result: ImageCheckResult) = imageMutex.withLock {
        if (pendingImageJobId != -1L) {
            if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Image result = $result")
            pendingImageJobId = -1L
            imageResultFlow.emit(result)
        }
    }

    private suspend fun emitUsageResult(usage: String?) = usageMutex.withLock {
        if (pendingUsageJobId != -1L) {
            if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Usage result = $usage")
            pendingUsageJobId = -1L
            usageFlow.emit(usage)
        }
    }

    /**
     * transformWhile passes nothing through until a final state, emits that one state and stops.
     * For example, LOADING then LOADED yields true, and LOADING then FAILED yields false.
     */
    private suspend fun awaitServiceLoaded() = serviceState
        .transformWhile {
            val isStateFinal = it == ServiceState.LOADED || it == ServiceState.FAILED
            if (isStateFinal) emit(it)
            !isStateFinal
        }.first() == ServiceState.LOADED

    private val callback = object : ImageGenerationCallback {
        override fun onImageGenerationResult(data: OutputData?) {
            if (data == null) return

            // The mutex waits and the flow emits need to suspend, so they run in the scope and not
            // in the callback.
            scope.launch {
                // Waits until a request that is still being sent has stored its job id.
                imageMutex.withLock { }
                usageMutex.withLock { }
                // A job id that matches neither pending id is ignored, and so is one whose pending
                // id has already been reset to -1.
                when (data.jobId) {
                    pendingImageJobId -> emitImageResult(imageResultMapper.mapOutput(data))
                    pendingUsageJobId -> {
                        emitUsageResult(usageLimitsMapper.extractText(data))
                        // pendingImageJobId is -1 only when no image request is pending or being
                        // sent (IN_FLIGHT is 0), so a usage check does not unbind a service that
                        // an image request uses.
                        if (pendingImageJobId == -1L) unbindService()
                    }
                }
            }
        }

        override fun onImageGenerationError(e: Exception?) {
            Log.e(AppLogger.tag(), "onImageGenerationError. e: ${e?.message}")

            // Publishing an empty list ends the wait in getAvailableLanguages, which then returns
            // defaultLanguages.
            if (e is EmptySummarizationLanguage) {
                Log.e(AppLogger.tag(), "Could not retrieve supported languages.")
                publishLanguages(emptyList())
                return
            }

            // Any other error fails the pending image request and releases a pending usage
            // request.
            scope.launch {
                emitImageResult(ImageCheckResult.Failure.UnknownError)
                emitUsageResult(null)
            }
        }

        // Deliberately ignored, because no method here asks whether a single language code is
        // supported.
        override fun onIsLanguageCodeSupportedResult(result: Boolean) {}

        override fun onAvailableLanguageCodes(result: List<String>) =
            publishLanguages(result)

        // A null mapping leaves serviceState unchanged. Any other value wakes awaitServiceLoaded
        // and, when it is a failure, releases the pending waiters through handleServiceState.
        override fun onBindResult(result: AIConnectionState) {
            if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "onBindResult - $result")
            val status = connectionStateMapper.mapConnectionState(result)
            if (status != null) {
                serviceState.value = status
                handleServiceState(status)
            }
        }
    }

    /**
     * scope is the observer's own coroutine, so cancelling it ends statusJob and lets the next
     * ensureServiceLoaded start a new observer.
     */
    private inner class ServiceStatusCollector(private val scope: CoroutineScope) :
        FlowCollector<ServiceState> {
        override suspend fun emit(value: ServiceState) = handleStatus(value)

        private fun handleStatus(status: ServiceState) {
            when (status) {
                ServiceState.NOT_LOADED,
                ServiceState.FAILED -> {
                    if (AppLogger.isEnabled()) Log.d(
                        AppLogger.tag(),
                        "Binding image generation service"
                    )
                    // LOADING is set before the bind so that this collector does not bind again.
                    // After one bind it cancels itself, and onBindResult drives the state from
                    // there.
                    serviceState.value = ServiceState.LOADING
                    model.bindToService(callback, true, null)
                    scope.cancel()
                }

                ServiceState.LOADED -> {
                    if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Service bound.")
                    scope.cancel()
                }

                // Keeps collecting, so a later observer that sees LOADING waits for the outcome of
                // the bind already started.
                ServiceState.LOADING,
                ServiceState.UNLOADING -> {
                    if (AppLogger.isEnabled()) Log.d(
                        AppLogger.tag(),
                        "Waiting next status - $status"
                    )
                }
            }
        }
    }

    /**
     * True only when the model reports AiStatus.Available and context.appVersion() is at least
     * 10001300; either check failing gives false.
     */
    fun isImageModelAvailable(): Boolean {
        val status = model.getStatus()
        val version = context.appVersion()
        if (AppLogger.isEnabled())
            Log.d(AppLogger.tag(), "isImageModelAvailable - version = $version - status = $status")

        return version >= 10001300L &&
                status is AiStatus.Available
    }

    /**
     * Acts only from LOADING or LOADED, so a repeated call while UNLOADING or NOT_LOADED does
     * nothing. The observer is stopped first so that it does not react to the state change.
     */
    fun unbindService() {
        if (serviceState.value in listOf(ServiceState.LOADING, ServiceState.LOADED)) {
            if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Unbinding image generation service")
            setStatusJob(null)
            serviceState.value = ServiceState.UNLOADING
            model.unbindFromService()
        }
    }

    /**
     * Sends UnknownError and null to any pending image or usage waiter, so their first() calls do
     * not wait forever after a failed bind.
     */
    private fun handleServiceState(state: ServiceState) {
        if (state == ServiceState.NOT_LOADED || state == ServiceState.FAILED) {
            scope.launch {
                emitImageResult(ImageCheckResult.Failure.UnknownError)
                emitUsageResult(null)
            }
        }
    }

    suspend fun generateImage(
        info: AiCoreCredentials,
        request: ImageGenerationRequest.FromPrompt
    ): ImageCheckResult {
        // A request without a type passes, because imageTypes contains null.
        if (request.type !in imageTypes) return ImageCheckResult.Failure.TypeNotSupported
        // Held from before the send until the job id is known, so that a usage result arriving in
        // between does not unbind the service this request is about to use.
        pendingImageJobId = IN_FLIGHT
        if (!ensureServiceLoaded()) return ImageCheckResult.Failure.UnknownError

        updateSessionInfo(info)

        imageMutex.withLock {
            imageResultFlow.resetReplayCache()
            // At appVersion 10100100 or above, style and negative prompt are sent as separate
            // strings along with resizeMode and type. Below that, the style text is merged into
            // the prompt, and only description, size and outputNumber are sent.
            pendingImageJobId = if (context.appVersion() >= 10100100L) {
                val style = getStringOrNull(request.styleInstructions?.styleRes)
                val negativePrompt = getStringOrNull(request.styleInstructions?.negativePromptRes)
                if (AppLogger.isEnabled())
                    Log.d(
                        AppLogger.tag(),
                        "Image requested: ${request.prompt} / style: $style / negative prompt: $negativePrompt"
                    )
                model.generateImage(
                    description = request.prompt,
                    size = request.size,
                    resizeMode = request.resizeMode,
                    styleInstructions = style,
                    negativePrompt = negativePrompt,
                    outputNumber = request.outputNumber,
                    type = request.type
                )
            } else {
                val prompt = request.styleInstructions?.let {
                    formatStyledPrompt(request.prompt, it)
                } ?: request.prompt
                if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Image requested - $prompt")
                model.generateImage(description = prompt, size = request.size, outputNumber = request.outputNumber)
            }
        }

        // Completes on the next emitImageResult: the mapped output, or UnknownError after a
        // callback error or a failed bind.
        return imageResultFlow.first()
    }

    suspend fun generateImageFromImage(
        info: AiCoreCredentials,
        request: ImageGenerationRequest.FromImage
    ): ImageCheckResult {
        // The type and version checks come before binding, so unsupported requests return without
        // touching the service.
        if (request.type !in imageFromImageTypes) return ImageCheckResult.Failure.TypeNotSupported

        val version = context.appVersion()
        if (version < 10100300L) {
            Log.e(
                AppLogger.tag(),
                "Ai core do not support image generation from image in $version version"
            )
            return ImageCheckResult.Failure.FeatureNotSupported
        }

        pendingImageJobId = IN_FLIGHT
        if (!ensureServiceLoaded()) return ImageCheckResult.Failure.UnknownError

        updateSessionInfo(info)

        // Read access must be granted before the request is sent, so that the service can open the
        // uri.
        request.uri.grantImageUriAccess()

        // ContentResolver.getType returns null for an unknown type, and that null is passed to the
        // model as is.
        val mimeType = context.contentResolver.getType(request.uri)
        val styleInstructions = request.styleInstructions
        val style = getStringOrNull(styleInstructions?.styleRes)
        val negativePrompt = getStringOrNull(styleInstructions?.negativePromptRes)
        imageMutex.withLock {
            imageResultFlow.resetReplayCache()
            pendingImageJobId = model.generateImageFromImage(
                uri = request.uri,
                mime = mimeType,
                size = request.size,
                resizeMode = request.resizeMode,
                styleInstructions = style,
                negativePrompt = negativePrompt,
                outputNumber = request.outputNumber,
                imageGenerationType = request.type
            )
        }

        return imageResultFlow.first()
    }

    /**
     * Requests the available languages for image generation.
     *
     * Once requested, it will await for the languages to be published.
     */
    suspend fun getAvailableLanguages(): List<String> {
        // Returns the cached list itself; an empty cache means the codes are requested again.
        if (availableLanguages.isNotEmpty()) return availableLanguages
        // If the service cannot load, the empty cache is returned and not defaultLanguages.
        if (!ensureServiceLoaded()) return availableLanguages
        if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Supported languages requested")
        languagesFlow.resetReplayCache()
        model.getAvailableLanguageCodes()
        // A timeout after 4 seconds and any other flow error both become an empty list, so the
        // caller falls back to defaultLanguages.
        val result = languagesFlow
            .timeout(4.seconds)
            .catch {
                if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Supported languages time out.")
                emit(emptyList())
            }.first()

        // Defaults are not cached, so a later call asks the service again.
        return if (result.isEmpty()) {
            defaultLanguages
        } else {
            availableLanguages.updateWith(result)
            result
        }
    }

    /**
     * Requests quota/limit usage information.
     *
     * Once requested, it will await for the usage information to be published.
     */
    suspend fun getUsageLimits(info: AiCoreCredentials): String? {
        // Returns null when the service cannot load, and also when the error callback or a failed
        // bind releases the wait.
        if (!ensureServiceLoaded()) return null
        if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Usage limits requested")
        updateSessionInfo(info)
        usageMutex.withLock {
            usageFlow.resetReplayCache()
            pendingUsageJobId = model.getUsageInformation()
        }
        return usageFlow.first()
    }

    /**
     * Called before every request, so each call carries the credentials passed to it.
     */
    private fun updateSessionInfo(info: AiCoreCredentials) {
        if (AppLogger.isEnabled()) Log.d(AppLogger.tag(), "Session info updated.")

        model.setLenovoIdToken(
            token = info.sessionToken,
            realmId = info.realmId,
            email = info.email,
            lenovoIdUserName = info.userName,
            lenovoUserId = info.userId,
        )
    }

    /**
     * Launched because emit suspends, while this is called from the non-suspending callback.
     */
    private fun publishLanguages(languages: List<String>) {
        scope.launch {
            if (AppLogger.isEnabled()) Log.d(
                AppLogger.tag(),
                "Supported languages updated = $languages"
            )
            languagesFlow.emit(languages)
        }
    }

    /**
     * A null resource id gives null, without a resource lookup.
     */
    private fun getStringOrNull(@StringRes id: Int?) = id?.let {
        context.getString(id)
    }

    /**
     * Lets the AI Core service read the given image.
     */
    private fun Uri.grantImageUriAccess() {
        // Grants read access only, to the package named here, for this uri.
        context.grantUriPermission(
            "com.motorola.aicore", this, Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
    }

    companion object {
        /**
         * Returned when the language lookup produces an empty list or times out.
         */
        private val defaultLanguages = listOf("en", "pt", "es")

        /** An image request being sent, whose job id is not known yet. */
        private const val IN_FLIGHT = 0L

        private val imageTypes = listOf(
            null,
            ImageGenerationType.STYLES,
            ImageGenerationType.APP_ICON,
            ImageGenerationType.AVATAR,
            ImageGenerationType.STICKER
        )

        /**
         * Contains no null, so an image-from-image request must name one of these types.
         */
        private val imageFromImageTypes = listOf(
            ImageGenerationType.AVATAR,
            ImageGenerationType.SKETCH,
            ImageGenerationType.FASHION
        )
    }
}
