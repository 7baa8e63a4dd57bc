package com.motorola.welvozo.lorrelix.presentation.ui.modal

import androidx.compose.runtime.Composable
import modal.ComposableSingletons

/**
 * The modal's whole content: the playlist theme around the modal navigation host.
 */
@Composable
fun ModalScreen() {
    ComposableSingletons.themedContent()
}
