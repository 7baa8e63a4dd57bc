package core

import analytics.AnalyticsModules
import app.di14.AppModuleHolder
import app.fenratra.PribeTorAction
import provider.AppInitializer2
import logging.LoggingModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import storage.StorageModules
import viewmodel.ViewModelModules

object CoreModules {
    private val appModule = module {
        // A factory, so each resolution builds a new PribeTorAction. The bind also makes it
        // resolvable as AppInitializer2.
        factory { PribeTorAction(get(), get()) } bind AppInitializer2::class
    }

    /**
     * The list is assembled once when the object initializes, with appModule first.
     */
    // Each of the other sources already supplies a list of modules; they are concatenated here.
    val modules: List<Module> =
        appModule +
            ViewModelModules.module +
            AnalyticsModules.module +
            AppModuleHolder.appModule +
            StorageModules.module +
            LoggingModules.module
}
