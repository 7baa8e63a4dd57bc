/*
 * Offers appModule, a Koin module that defines no bindings.
 */
package application

import org.koin.core.module.Module
import org.koin.dsl.module

object ApplicationModules {

    val appModule: Module = module {
    }
}
