/*
 * Koin module that gives one shared account manager and builds a new cache data source and token
 * mapper for each injection.
 */
package app.di11

import accountinit.AccountEventListener
import account2.UserAccountManager
import accountinit.AccountSource
import cache.CacheDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import auth.token.TokenMapper

private val dataModule: Module = module {
    // A single instance that is also registered under the listener and source interfaces, so all
    // three resolve to one object; each get() resolves by type.
    single {
        UserAccountManager(
            androidContext(),
            get(),
            get(),
            get(),
        )
    } binds arrayOf(AccountEventListener::class, AccountSource::class)
    factory { CacheDataSource(androidContext()) }
    factory { TokenMapper() }
}

fun getDataModule(): Module = dataModule
