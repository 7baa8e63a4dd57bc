/*
 * Koin module that binds three datasource interfaces to store implementations as singletons, so
 * every lookup by interface type returns one shared instance per container.
 */
package app.di.single

import datasource.AuthenticationTokenDataSource
import datasource.FlagDataSource
import datasource.MusicServiceDataSource
import org.koin.dsl.module
import app.playlist.LorreLixLinkedServiceStore
import app.playlist.LorreLixOnboardingStore
import app.auth.storage.EncryptedTokenStore

val singletonModule = module {
    single<AuthenticationTokenDataSource> { EncryptedTokenStore(get()) }
    single<FlagDataSource> { LorreLixOnboardingStore(get()) }
    single<MusicServiceDataSource> { LorreLixLinkedServiceStore(get()) }
}
