package storage

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * WelvoZoApplication's storage group. The preference stores that keep the analytics counters and
 * texts (app.analytics3.LongPreferenceStore, TextPreferenceStore) are singles of
 * broadcast.systemModule, which the services group loads.
 */
object StorageModules {
    val module: Module = module {
    }
}
