package config

import org.koin.core.module.Module
import org.koin.dsl.module
// startup: waits for di.modules.AppModules
//import di.modules.AppModules

/**
 * WelvoZoApplication's config group: the remote-config feature toggles (di.modules.AppModules).
 */
object ConfigModules {
    val module: Module = module {
        /* startup: waits for di.modules.AppModules (app.feature.DefaultFeatureToggles, app.feature.CacheService)
        includes(AppModules)
        */
    }
}
