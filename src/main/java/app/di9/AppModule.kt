/*
 * Declares a Koin module with an empty body, so it registers no definitions.
 */
package app.di9

import org.koin.core.module.Module
import org.koin.dsl.module

val AppModule: Module = module {
}
