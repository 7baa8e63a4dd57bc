package analytics

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The analytics part of core.CoreModules: the analytics job scheduler.
 */
object AnalyticsModules {
    val module: Module = module {
        /* startup: waits for app.analytics2.AnalyticsJobScheduler
        factory { AnalyticsJobScheduler(get(), get(), get(), get()) }
        */
    }
}
