package app.broadcast

/** A listener told by [BroadcastDispatcher] when the broadcast it serves (locale change) arrives. */
interface BroadcastListener {
    suspend fun onBroadcast()
}

/** The type the Koin modules register locale listeners under; read by [BroadcastDispatcher]. */
interface BroadcastRegistry : BroadcastListener
