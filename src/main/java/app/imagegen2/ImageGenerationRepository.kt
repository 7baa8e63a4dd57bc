/*
 * Runs image generation requests through an image service facade and hands each caller a single
 * result, while keeping usage limits in a replayed stream and a cache. A generate call stores its
 * request in the shared `state` under a mutex, then subscribes to a non-replaying result stream.
 * That subscription launches a job that resolves the account, calls the facade and emits the
 * outcome. `processResult` may restart that job once when authentication is missing, with the
 * `generating` flag blocking a second retry. Usage limits go through `storeUsageLimits`, which
 * updates the stream and the cache together, and `initialize` ties both to the login state.
 */
package app.imagegen2

import ai.operation.AppLogger
import account2.AccountManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.util.Size
import app.account.AccountResult
import app.aicore.model.AiCoreCredentials
import app.aicore.model.ImageCheckResult
import app.aicore.model.ImageGenerationRequest
import app.generation.GeneratedImage
import app.generation.GenerationResult
import app.generation.ImageStyle
import app.generation.StyleInstructions
import app.generation.UsageLimits2
import app.generationapi.ImageGenerationService
import app.imagegen3.GenerationTypeMapper
import app.imagegen3.ImageResponseMapper
import app.imagegen3.UsageLimitsMapper
import app.watermark.WatermarkApplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

/**
 * All coroutines run on one Default-dispatcher scope that nothing here cancels; `shutdown` only
 * unbinds the facade.
 */
internal class ImageGenerationRepository(
    private val facade: ImageGenerationManager,
    private val cache: UsageLimitStore,
    private val accountManager: AccountManager,
    private val addWatermark: WatermarkApplier,
    private val resultMapper: ImageResponseMapper,
    private val usageLimitsMapper: UsageLimitsMapper,
    private val generationTypeMapper: GenerationTypeMapper
) : ImageGenerationService {

    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Only the latest generation job is tracked. When `processResult` retries from inside a job,
     * `replaceJob` cancels that calling job just before it returns.
     */
    private var activeJob: Job? = null
    /**
     * Set to true only while a missing-authentication retry is in flight, so `shouldProcess`
     * refuses a second retry. Both generate calls and the end of `processResult` reset it to
     * false.
     */
    private var generating = false
    /**
     * Serializes callers, so one request at a time owns `state` and the next result on
     * `resultsFlow`.
     */
    private val generateMutex = Mutex()
    /**
     * No replay: a caller of generateFromUri or generateFromText receives the first result emitted
     * after its first() starts collecting, so the generation starts from its subscription.
     */
    private val resultsFlow = MutableSharedFlow<GenerationResult>()
    /**
     * With replay 1 and DROP_OLDEST, emit never suspends and each new collector at once gets the
     * latest limits, or null when no account could be resolved.
     */
    private val usageLimitsFlow = MutableSharedFlow<UsageLimits2?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    companion object {
        // Fallback with both numeric fields at Long.MAX_VALUE and a Date taken once, when the
        // class loads. It is used when the cache has nothing parseable and after logout.
        private val EMPTY_USAGE_LIMITS = UsageLimits2(Long.MAX_VALUE, Long.MAX_VALUE, Date())
    }

    /**
     * The pending request, read as a snapshot by the generation job. It stays NoneRequest until
     * the first generate call.
     */
    private var state: ImageGenerationRequest = ImageGenerationRequest.NoneRequest

    override fun getUsageLimitsFlow(): Flow<UsageLimits2?> = usageLimitsFlow

    /**
     * Fire-and-forget refresh. Without a resolvable account it publishes null, and that null is
     * also passed through `serializeUsageLimits` into the cache.
     */
    override fun observeUsageLimits() {
        scope.launch {
            val account = fetchAccountInfo()
            if (account != null) {
                val limits = facade.getUsageLimits(account)
                storeUsageLimits(usageLimitsMapper.mapUsageLimits(limits))
            } else {
                storeUsageLimits(null)
            }
        }
    }

    override suspend fun getSupportedLanguages(): List<String> {
        val languages = facade.getAvailableLanguages()
        if (AppLogger.isEnabled()) { Log.d(AppLogger.tag(), "Supported languages - $languages") }
        return languages
    }

    override fun shutdown() {
        facade.unbindService()
    }

    override fun isAvailable(): Boolean {
        return facade.isImageModelAvailable() && accountManager.isLoggedIn()
    }

    /**
     * The style is mapped before taking the lock. The call suspends until the first result emitted
     * after subscription, which may come from a retry job.
     */
    override suspend fun generateFromUri(uri: Uri, size: Size, style: ImageStyle, styleInstructions: StyleInstructions?, resizeMode: String, outputNumber: Int, watermarkOffset: Int?): GenerationResult {
        val generationType = generationTypeMapper.mapGenerationType(style)
        return generateMutex.withLock {
            state = ImageGenerationRequest.FromImage(uri, size, generationType, styleInstructions, resizeMode, outputNumber, watermarkOffset)
            generating = false
            // Started once first() collects: a result emitted before that would reach no one.
            resultsFlow.onSubscription { startGeneration() }.first()
        }
    }

    override suspend fun generateFromText(prompt: String, size: Size, resizeMode: String, styleInstructions: StyleInstructions?, outputNumber: Int, watermarkOffset: Int?, style: ImageStyle?): GenerationResult {
        // Without a style the request carries a null generation type.
        val generationType = style?.let { generationTypeMapper.mapGenerationType(it) }
        return generateMutex.withLock {
            state = ImageGenerationRequest.FromPrompt(prompt, size, resizeMode, styleInstructions, outputNumber, watermarkOffset, generationType)
            generating = false
            // Started once first() collects: a result emitted before that would reach no one.
            resultsFlow.onSubscription { startGeneration() }.first()
        }
    }

    /**
     * The account is fetched again on every start, retries included, so a retry sees any
     * credentials refreshed in between.
     */
    private fun startGeneration() {
        val newJob = scope.launch {
            val result = accountManager.fetchAccountResult()
            if (result is AccountResult.Success) {
                val info = result.sessionInfo
                // Credentials come from the session info, with a fixed string as the first
                // argument.
                val account = AiCoreCredentials("com.motorola.welvozo", info.token, info.email, info.userName, info.userId, info.phoneNumber)

                // A local copy lets the smart casts below work on the mutable property.
                val state = state
                val result = when {
                    state == ImageGenerationRequest.NoneRequest -> {
                        resultsFlow.emit(GenerationResult.GenerationError.InvalidInputError)
                        return@launch
                    }
                    state is ImageGenerationRequest.FromPrompt -> {
                        // The facade result is paired with the watermark offset so that
                        // `processResult` gets both.
                        facade.generateImage(account, state) to state.watermarkOffset
                    }
                    state is ImageGenerationRequest.FromImage -> {
                        facade.generateImageFromImage(account, state) to state.watermarkOffset
                    }
                    else -> null
                }

                if (result != null) {
                    processResult(result.first, result.second)
                }
            } else {
                // Each non-success account outcome maps to one error, with anything other than
                // NotLoggedIn or NetworkError reported as UnknownError.
                if (result is AccountResult.NotLoggedIn) {
                    resultsFlow.emit(GenerationResult.GenerationError.MissingAuthenticationError)
                } else if (result is AccountResult.NetworkError) {
                    resultsFlow.emit(GenerationResult.GenerationError.NoInternetConnectionError)
                } else {
                    resultsFlow.emit(GenerationResult.GenerationError.UnknownError)
                }
            }
        }
        // Registered only after launch; any previous job is cancelled here.
        replaceJob(newJob)
    }

    private fun replaceJob(job: Job) {
        activeJob?.cancel()
        activeJob = job
    }

    /**
     * Trace: a first MissingAuthentication with `generating` false sets the flag, restarts the
     * whole request and returns without emitting, so the caller keeps waiting. A second
     * MissingAuthentication finds `generating` true and falls through to `awaitSignIn`.
     */
    private suspend fun processResult(result: ImageCheckResult, watermarkOffset: Int?) {
        // A first missing-authentication failure triggers one retry of the whole request
        if (shouldProcess(result)) {
            generating = true
            startGeneration()
            return
        }

        // LimitReached refreshes limits in the background, and the mapped failure is still emitted
        // below.
        if (result == ImageCheckResult.Failure.LimitReached) {
            observeUsageLimits()
        }

        // True only for MissingAuthentication when the login state's first value is true. That
        // case emits UnknownError instead of the mapped failure.
        val mustLogin = awaitSignIn(result)
        if (mustLogin) {
            resultsFlow.emit(GenerationResult.GenerationError.UnknownError)
        } else {
            when {
                result is ImageCheckResult.Success -> {
                    decodeImages(result, watermarkOffset)
                }
                result is ImageCheckResult.Failure -> {
                    resultsFlow.emit(resultMapper.mapFailure(result))
                }
            }
        }

        // Reached on every path except the retry, so the next request may retry again.
        generating = false
    }

    private fun shouldProcess(result: ImageCheckResult): Boolean = result is ImageCheckResult.Failure.MissingAuthentication && !generating

    /**
     * Limits are stored before decoding, so the stream updates even when no image decodes.
     */
    private suspend fun decodeImages(result: ImageCheckResult.Success, watermarkOffset: Int?) {
        val usageLimits = usageLimitsMapper.mapUsageLimits(result.usageLimits)
        storeUsageLimits(usageLimits)

        val decoded = mutableListOf<GeneratedImage>()

        for (imageBytes in result.images) {
            // A fresh Options per image keeps `outMimeType` tied to that image.
            val options = BitmapFactory.Options()
            val rawBitmap = decodeImage(imageBytes, options)
            val finalBitmap = if (watermarkOffset != null) {
                addWatermark.applyWatermark(rawBitmap, watermarkOffset)
            } else {
                rawBitmap
            }

            // Bitmaps that come back null are skipped. For example, three images with one
            // undecodable give a success with two, and if none decodes the result is UnknownError.
            finalBitmap?.let {
                decoded.add(GeneratedImage(it, options.outMimeType))
            }
        }

        if (decoded.isNotEmpty()) {
            resultsFlow.emit(GenerationResult.GenerationSuccess(decoded))
        } else {
            Log.e(AppLogger.tag(), "None of the images could be decoded.")
            resultsFlow.emit(GenerationResult.GenerationError.UnknownError)
        }
    }

    /**
     * Suspends only until loginState yields its first value.
     */
    private suspend fun awaitSignIn(result: ImageCheckResult): Boolean = when (result) {
        is ImageCheckResult.Failure.MissingAuthentication -> { accountManager.loginState().first() }
        else -> { false }
    }

    /**
     * Any non-Success account result gives null.
     */
    private suspend fun fetchAccountInfo(): AiCoreCredentials? {
        val result = accountManager.fetchAccountResult()
        return if (result is AccountResult.Success) {
            val info = result.sessionInfo
            AiCoreCredentials("com.motorola.welvozo", info.token, info.email, info.userName, info.userId, info.phoneNumber)
        } else null
    }

    private fun decodeImage(bytes: ByteArray, options: BitmapFactory.Options) =
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

    /**
     * The stream is updated before the cache is written.
     */
    private suspend fun storeUsageLimits(limits: UsageLimits2?) {
        if (AppLogger.isEnabled()) { Log.d(AppLogger.tag(), "Usage limits updated - $limits") }
        usageLimitsFlow.emit(limits)
        cache.setUsageLimits(usageLimitsMapper.serializeUsageLimits(limits))
    }

    /**
     * Falls back to EMPTY_USAGE_LIMITS whenever parsing yields null.
     */
    private fun loadUsageLimits(): UsageLimits2 {
        return usageLimitsMapper.parseUsageLimits(cache.getUsageLimits()) ?: EMPTY_USAGE_LIMITS
    }

    private suspend fun clearUsageLimits() {
        usageLimitsFlow.emit(EMPTY_USAGE_LIMITS)
        cache.setUsageLimits(null)
    }

    private suspend fun publishUsageLimits() {
        usageLimitsFlow.emit(loadUsageLimits())
    }

    /**
     * Warms the language list in a child coroutine, then collects login state for the scope's
     * lifetime. Each login publishes the cached limits at once and then refreshes them from the
     * facade, while each logout publishes the fallback and clears the cache.
     */
    fun initialize() {
        if (AppLogger.isEnabled()) { Log.d(AppLogger.tag(), "initialize") }
        scope.launch {
            launch { facade.getAvailableLanguages() }
            accountManager.loginState().collect { isLogged ->
                if (AppLogger.isEnabled()) { Log.d(AppLogger.tag(), "User is logged = $isLogged") }
                if (isLogged) {
                    publishUsageLimits()
                    observeUsageLimits()
                } else {
                    clearUsageLimits()
                }
            }
        }
    }
}
