package state

import app.model.ModerationError
import java.io.Serializable

/**
 * The photo-to-avatar status the screens observe; kept in the saved state, hence Serializable.
 * The states in [InProgress] leave the loading screen where it is.
 */
sealed class LoadingUiState : Serializable {
    sealed class InProgress : LoadingUiState()

    data object Idle : InProgress()

    data object Loading : InProgress()

    data object Reset : InProgress()

    data object LoadingCancelled : InProgress()

    /** The preview was left; nothing runs. */
    data object Dismissed : InProgress()

    data object Cancelled : LoadingUiState()

    data object Closed : LoadingUiState()
}

/** The avatars made, as cached image URIs. */
data class LoadingDoneState(val avatars: ArrayList<String>) : LoadingUiState() {
    /** The LaunchPad result's name for [avatars]. */
    val uris: List<String> get() = avatars
}

data class LoadingErrorState(val error: ModerationError) : LoadingUiState()
