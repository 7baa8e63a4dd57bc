package config

import org.koin.core.module.Module
import org.koin.dsl.module
import di.modules.AppModules

/**
 * WelvoZoApplication's config group: the remote-config feature toggles (di.modules.AppModules).
 */
object ConfigModules {
    val module: Module = module {
        includes(AppModules)
    }
}
