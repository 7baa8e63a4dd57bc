package app.picker

import app.model.ModerationError
import java.io.Serializable

/** The style-sync status the screens observe; kept in the saved state, hence Serializable. */
sealed class PickerUiState : Serializable {
    /** No photo was given yet. */
    data object Empty : PickerUiState()

    data object Idle : PickerUiState()

    data object Loading : PickerUiState()

    data object Reset : PickerUiState()

    data object Back : PickerUiState()

    data object Cancelled : PickerUiState()

    data object Dismissed : PickerUiState()

    data object Processing : PickerUiState()

    /** The LaunchPad card was closed. */
    data object Closed : PickerUiState()
}

/** The restyled images, as cached image paths. */
data class SyncedImages(val images: ArrayList<String>) : PickerUiState()

data class ErrorState(val error: ModerationError) : PickerUiState()
