package app.di14

import org.koin.dsl.module

/**
 * Kotlin object, so the module is created once, on first access, and shared everywhere.
 */
object AppModuleHolder {
    // A module without any definitions
    val appModule = module {
    }
}
