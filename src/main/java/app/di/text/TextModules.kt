/*
 * Registers a Koin factory that builds a new DefaultTextService on each TextService request.
 */
package app.di.text

import org.koin.core.module.Module
import textservice.DefaultTextService
import textservice.TextService
import org.koin.dsl.module

val module: Module = module {
    factory<TextService> { DefaultTextService() }
}
