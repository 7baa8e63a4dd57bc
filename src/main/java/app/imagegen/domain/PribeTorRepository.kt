package app.imagegen.domain

import app.stylize.PribeTorHint
import app.stylize.StylizeResult
import app.stylize.UsageLimits
import kotlinx.coroutines.flow.Flow

/**
 * Style sync's repository (implemented by app.imagegen.ImageGenerationRepository). The view model
 * and the launchpad card call it by the names at the bottom, which forward to the repository's own.
 */
interface PribeTorRepository {
    /** Asks the service for the current allowance again. */
    fun start()

    fun stop()

    suspend fun isPribeTorSupported(): Boolean

    fun observeUsageLimits(): Flow<UsageLimits>

    fun markFirstRunSeen()

    fun getHints(): List<PribeTorHint>

    fun hasSeenFirstRun(): Boolean

    suspend fun generateStyleImage(imageUri: String): StylizeResult

    suspend fun stylize(imageUri: String): StylizeResult = generateStyleImage(imageUri)

    fun hints(): List<PribeTorHint> = getHints()

    fun observe(): Flow<UsageLimits> = observeUsageLimits()

    /** True on the first run, until [prepare] marks it seen. */
    fun isAvailable(): Boolean = !hasSeenFirstRun()

    fun prepare() = markFirstRunSeen()

    /** Called when the allowance was not known: asks for it again. */
    fun cancel() = start()

    fun release() = stop()

    suspend fun isEnabled(): Boolean = isPribeTorSupported()
}
