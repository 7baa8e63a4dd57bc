package provider

import app.callback.VoiceRecognizer
import org.koin.core.module.Module
import org.koin.dsl.module
// startup: waits for app.di.models.ContextModules
//import app.di.models.ContextModules

/**
 * WelvoZoApplication's provider group: the resource and feature-catalogue providers
 * (app.di.models.ContextModules) and the speech recognizer the prompt box asks for.
 */
object ProviderModules {
    val module: Module = module {
        factory { VoiceRecognizer(get()) }
        /* startup: waits for app.di.models.ContextModules (k7.ResourceProvider, k7.FeatureCatalogProvider)
        includes(ContextModules.modules)
        */
    }
}
