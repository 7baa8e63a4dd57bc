package app.di14

import wj.b

/**
 * Kotlin object, so the module is created once, on first access, and shared everywhere.
 */
object AppModuleHolder {
    // A module without any definitions
    val appModule = b {
    }
}
