/*
 * Translates the SDK's connection states into the app's model load states, so callers can react to
 * AICore connecting, disconnecting or failing.
 */
package app.imagegen3

import app.aicore.model.ModelLoadState
import com.motorola.aicore.sdk.connection.AIConnectionState

/**
 * Maps connection states between AICore and the application.
 */
class ConnectionStateMapper {
    /**
     * Maps [AIConnectionState] to [ModelLoadState].
     */
    fun mapConnectionState(connectionState: AIConnectionState): ModelLoadState? {
        return when (connectionState) {
            AIConnectionState.CONNECTED -> ModelLoadState.LOADED
            AIConnectionState.DISCONNECTED -> ModelLoadState.NOT_LOADED
            AIConnectionState.ERROR,
            AIConnectionState.DIED,
            -> ModelLoadState.FAILED

            // UNKNOWN gives null rather than a load state, so callers must handle a missing value.
            AIConnectionState.UNKNOWN -> null
        }
    }
}
