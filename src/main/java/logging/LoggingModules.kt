package logging

import ai.operation.OperationTimer
import org.koin.core.module.Module
import org.koin.dsl.module
// startup: waits for analytics.UsageLogger
//import analytics.UsageLogger

/**
 * WelvoZoApplication's logging group: the operation timer and the usage logger that the session
 * and playlist code inject.
 */
object LoggingModules {
    val module: Module = module {
        factory { OperationTimer() }
        /* startup: waits for analytics.UsageLogger
        factory { UsageLogger(get(), get()) }
        */
    }
}
