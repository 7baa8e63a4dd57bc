/*
 * Holds the link-services screen state as one immutable value; the defaults describe startup: no
 * URL, no error, an empty list and services loading.
 */
package app.linkservice.ui

import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.presentation.ui.model.PresentableMusicService

data class LinkServicesUiState(
    val urlToLoad: String = "",
    val error: String? = null,
    val isLoadingServices: Boolean = true,
    val selectedMusicService: MusicService? = null,
    val musicServiceList: List<PresentableMusicService> = emptyList(),
    val isServiceLoading: Boolean = false
)
