package appcore

import accountinit.AccountManagerInitializer
import account2.accountModules
import i4.FeatureInitializer
// startup: waits for app.di11.getDataModule
//import app.di11.getDataModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

private val coreModule: Module = module {
    // factory gives a new initializer on each request, also resolvable as Initializer2.
    factory {
        AccountManagerInitializer(get())
    } bind FeatureInitializer::class
}

object AppCoreModules {
    // startup: waits for app.di11 dataModule (its account2.UserAccountManager stands as
    // account2.LenovoAccountManager in account2.accountModules): coreModule + getDataModule()
    val modules: List<Module> = coreModule + accountModules
}
