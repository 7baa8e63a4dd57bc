package app.di11

import accountinit.AccountManagerInitializer
import app.callback2.Initializer2
import di.module2.Module
import org.koin.dsl.bind
import org.koin.dsl.module

private val coreModule: Module = module {
    // factory gives a new initializer on each request, also resolvable as Initializer2.
    factory {
        AccountManagerInitializer(get())
    } bind Initializer2::class
}

private val modules: List<Module> = coreModule + getDataModule()

fun getModules(): List<Module> = modules
