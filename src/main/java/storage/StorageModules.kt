package storage

import org.koin.core.module.Module
import org.koin.dsl.module
// startup: waits for app.analytics3.LongPreferenceStore
//import app.analytics3.LongPreferenceStore
// startup: waits for app.analytics3.TextPreferenceStore
//import app.analytics3.TextPreferenceStore

/**
 * WelvoZoApplication's storage group: the preference stores that keep the counters and texts of
 * the analytics and the feature view models.
 */
object StorageModules {
    val module: Module = module {
        /* startup: waits for app.analytics3.LongPreferenceStore and TextPreferenceStore
        factory { LongPreferenceStore(get()) }
        factory { TextPreferenceStore(get()) }
        */
    }
}
