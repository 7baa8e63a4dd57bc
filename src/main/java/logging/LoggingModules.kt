package logging

import ai.operation.OperationTimer
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * WelvoZoApplication's logging group: the operation timer that the session code injects. The usage
 * logger (analytics.UsageLogger) is a single of broadcast.systemModule, loaded by the services group.
 */
object LoggingModules {
    val module: Module = module {
        factory { OperationTimer() }
    }
}
