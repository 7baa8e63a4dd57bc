/*
 * Binds the resource provider to a Context-backed implementation, which needs a Context already
 * registered in Koin, and bundles it with the model module.
 */
package app.di.models

import android.content.Context
import provider.OptionProvider as ResourceProvider
import org.koin.dsl.module
import app.featurelist.ContextResourceProvider

object ContextModules {
    private val contextModule = module {
        factory<ResourceProvider> { ContextResourceProvider(get<Context>()) }
    }
    val modules = listOf(
        contextModule,
        ModelModules.modelModule
    )
}
