/*
 * Registers a Koin factory that builds a new AppStartupInitializer from the injected Context on
 * each lookup, also resolvable as ActivityListener.
 */
package appcontext

import android.content.Context
import app.lifecycle.ActivityListener
import org.koin.core.module.Module
import app.startup4.AppStartupInitializer
import org.koin.dsl.bind
import org.koin.dsl.module

object AppContextModules {
val module: Module = module {
    val factoryDefinition = factory {
        // The Context argument is resolved through get.
        AppStartupInitializer(get<Context>())
    }
    factoryDefinition.bind(ActivityListener::class)
}
}
