package app.di.core

import analytics.AnalyticsModules
import app.di.viewmodel.ViewModelModules
import app.di14.AppModuleHolder
import app.fenratra.PribeTorAction
import common.AppInitializer2
import logging.LoggingModules
import di.module2.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import storage.StorageModules

object CoreModules {
    private val appModule = module {
        // A factory, so each resolution builds a new PribeTorAction. The bind also makes it
        // resolvable as AppInitializer2.
        factory { PribeTorAction(get(), get()) } bind AppInitializer2::class
    }

    // Each of the other sources already supplies a list of modules; they are concatenated here.
    private val modules: List<Module> =
        appModule +
            ViewModelModules.getModule() +
            AnalyticsModules.getModule() +
            AppModuleHolder.getAppModule() +
            StorageModules.getModule() +
            LoggingModules.getModule()

    /**
     * The list is assembled once when the object initializes, with appModule first.
     */
    fun getModules(): List<Module> = modules
}
