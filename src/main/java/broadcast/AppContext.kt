package broadcast

/**
 * A part of the app told when the device has finished booting. [BroadcastSender] calls
 * [onBroadcast]; the handlers implement [onBootCompleted].
 */
interface AppContext {
    suspend fun onBootCompleted()

    suspend fun onBroadcast() = onBootCompleted()
}
