package appcore

import accountinit.AccountManagerInitializer
import account2.accountModules
import i4.FeatureInitializer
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
    // Not loaded: app.di11's getDataModule(), whose types (account2.UserAccountManager =
    // LenovoAccountManager, CacheDataSource, TokenMapper) account2.accountModules registers.
    val modules: List<Module> = coreModule + accountModules
}
