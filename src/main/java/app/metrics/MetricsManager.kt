package app.metrics

import android.util.Log
import df.MetricsDataSource
import df.SettingsDataSource
import events.EventProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.MetricsLogTag
import kotlin.time.Duration.Companion.days

/**
 *
 * Singleton class for events processing and interaction with the metrics data source.
 *
 * The singleton instance is accessed via [MetricsManager.getOrCreate].
 *
 * @param metricsDataSource data source for metrics events.
 * @param settingsDataSource data source for settings, passed on to [MetricsHolder].
 */
class MetricsManager private constructor(
    private val metricsDataSource: MetricsDataSource,
    private val settingsDataSource: SettingsDataSource
) {
    // Scope for background work.
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Seven days, in milliseconds.
    private val timeoutMillis = 7.days.inWholeMilliseconds

    private val schemaFactoryLazy = lazy { SchemaFactory() }

    /**
     * Built inside the constructor, before getOrCreate stores the instance; the holder's lazy
     * lookup defers reading it until first use.
     */
    private val metricsHolder = MetricsHolder(settingsDataSource)

    // Loads the event schema and reports when it is empty.
    suspend fun loadEventSchema(): Any? {
        metricsDataSource.getEventSchema()
        Log.e(MetricsLogTag.tag, "Event schema is empty.")
        return null
    }

    fun flushEvents(): EventProcessor? {
        metricsDataSource.flush()
        return null
    }

    companion object {
        private var instance: MetricsManager? = null
        fun getInstance() = instance
        /**
         * Once an instance is stored, later calls return it and ignore their arguments.
         */
        fun getOrCreate(metricsDataSource: MetricsDataSource, settingsDataSource: SettingsDataSource) =
            getInstance() ?: MetricsManager(metricsDataSource, settingsDataSource).also { instance = it }
    }
}
