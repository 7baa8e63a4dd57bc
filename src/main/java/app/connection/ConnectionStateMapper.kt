package app.connection

import com.motorola.aicore.sdk.connection.AIConnectionState
import playlist.prompt.PlaylistLoadState

/**
 * Turns the AI service's connection state into the playlist model's load state; UNKNOWN gives
 * null (no change).
 */
class ConnectionStateMapper {
    fun map(state: AIConnectionState): PlaylistLoadState? = when (state) {
        AIConnectionState.CONNECTED -> PlaylistLoadState.LOADED
        AIConnectionState.DISCONNECTED -> PlaylistLoadState.NOT_LOADED
        AIConnectionState.ERROR, AIConnectionState.DIED -> PlaylistLoadState.FAILED
        AIConnectionState.UNKNOWN -> null
    }
}
