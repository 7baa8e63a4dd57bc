/*
 * Koin module that resolves every CacheService request to one shared DefaultFeatureToggles
 * instance.
 */
package di.modules

import app.feature.CacheService
import app.feature.DefaultFeatureToggles
import org.koin.dsl.module

val AppModules = module {
    single<CacheService> {
        DefaultFeatureToggles()
    }
}
