package app.di5

import di.module2.Module
import org.koin.dsl.module

object AppModules {

    /**
     * This module declares nothing, so it contributes no definitions.
     */
    val appModule: Module = module {
    }
}
