/*
 * Returned from the settings screen's DisposableEffect, so leaving composition calls
 * updateSelectedMusicService.
 */
package settings

import androidx.compose.runtime.DisposableEffectResult
import app.lorrelix.viewmodel.LorreLixViewModel2

class ViewModelDisposable(
    private val viewModel: LorreLixViewModel2,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.updateSelectedMusicService()
    }
}
