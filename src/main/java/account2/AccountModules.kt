/*
 * Registers the device account and the cloud-session stack with Koin. Singles give one shared
 * instance for the process, and factories build a new one on each lookup. Each get() is resolved
 * by type from the modules loaded with this one.
 */
package account2

import accountinit.AccountEventListener
import app.auth.storage.EncryptedTokenStore
import app.intent.IntentChecker
import app.repository.impl.AttestationRepositoryImpl
import app.repository.impl.AuthRepositoryImpl
import app.session.SessionManager
import app.source.HttpClientProvider
import app.source.NetworkConnectivityInterceptor
import app.source.ResultSource
import attestation.AttestationProvider
import attestation.AttestationRemoteSource
import auth.TokenRefreshAuthenticator
import auth.api.AuthTokenProvider
import auth.api.AuthenticatedApiClient
import auth.token.TokenMapper
import cache.CacheDataSource
import datasource.AttestationDataSource
import datasource.AuthDataSource
import datasource.AuthenticationTokenDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import repository.AttestationRepository
import repository.AuthRepository

/**
 * Koin definitions of the device account (sign-in through the vendor's account SDK) and of the
 * cloud session (HTTP client, auth and attestation APIs, token store, session manager).
 */
val accountModules: Module = module {
    // One instance under two types: a lookup as AccountManager and a lookup as
    // AccountEventListener both return this same manager, so init acts on the object that callers
    // read sign-in state from.
    single {
        LenovoAccountManager(androidContext(), get(), get(), get())
    } binds arrayOf(AccountManager::class, AccountEventListener::class)
    // Factories, so each injection receives its own CacheDataSource, TokenMapper and
    // IntentChecker.
    factory { CacheDataSource(androidContext()) }
    factory { TokenMapper() }
    factory { IntentChecker(androidContext()) }

    single { NetworkConnectivityInterceptor(androidContext()) }
    // Typed singles are registered under the named interface only, so a get() for ResultSource or
    // for AuthDataSource resolves, while a get() for the concrete class does not.
    single<ResultSource> { HttpClientProvider(get()) }
    single { AuthTokenProvider(get()) }
    single { AttestationProvider(get()) }
    single<AuthDataSource> { AuthenticatedApiClient(get()) }
    single<AttestationDataSource> { AttestationRemoteSource(androidContext(), get()) }
    single<AuthenticationTokenDataSource> { EncryptedTokenStore(androidContext()) }
    // Each lookup builds a new repository.
    factory<AttestationRepository> { AttestationRepositoryImpl(get(), get()) }
    factory<AuthRepository> { AuthRepositoryImpl(get(), get(), get()) }
    single { TokenRefreshAuthenticator(get(), get()) }
    single { SessionManager(get(), get(), get()) }
}
