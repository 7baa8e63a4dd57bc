package app.metrics

import df.SettingsDataSource

/**
 * Holds a lazily resolved reference to the current [MetricsManager] instance.
 */
class MetricsHolder(
    private val settingsDataSource: SettingsDataSource
) {
    /**
     * Resolved once on first access; a null result at that moment is kept.
     */
    private val metrics by lazy {
        MetricsManager.getInstance()
    }
}
