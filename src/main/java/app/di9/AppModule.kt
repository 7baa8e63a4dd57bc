package app.di9

import di.module2.Module
import org.koin.dsl.module

/**
 * This Koin module is empty, so including it registers no definitions.
 */
val AppModule: Module = module {
}
