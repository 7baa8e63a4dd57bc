package analytics

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The analytics part of core.CoreModules. The analytics job scheduler and its stores are singles of
 * broadcast.systemModule, which the services group loads.
 */
object AnalyticsModules {
    val module: Module = module {
    }
}
