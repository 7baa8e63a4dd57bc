/*
 * Wires repository interfaces to their implementations in Koin, so callers ask for an interface
 * and receive a concrete class built from data sources and mappers in the container. Most bindings
 * are factories that build a fresh instance on every resolution, while AttestationRepository and
 * NextMoveRepository also have single definitions that share one instance. Dependencies are
 * resolved lazily when an instance is created, so the order of definitions inside the block does
 * not matter. Any data source or CacheService not defined here must come from another loaded
 * module, or the get call throws at resolution time.
 */
package app.di10

import app.feature.CacheService
import app.playlist.mapper.FailureMapper
import app.playlist.mapper.PlaylistDomainMapper
import app.playlist.mapper.UsageLimitsMapper
import app.repository.impl.AttestationRepositoryImpl
import app.repository.impl.AuthRepositoryImpl
import app.repository.impl.FlagRepositoryImpl
import app.repository.impl.MotoMusicServiceRepository
import app.repository.impl.MusicAppLauncher
import app.repository.impl.MusicServiceSelectionRepositoryImpl
import app.repository.impl.NextMoveRepositoryImpl
import app.repository.impl.PlaylistGenerationRepositoryImpl
import app.repository.impl.RemoteConfigRepositoryImpl
import datasource.AttestationDataSource
import datasource.AuthDataSource
import datasource.AuthenticationTokenDataSource
import datasource.FlagDataSource
import datasource.MotoCloudDataSource
import datasource.MusicServiceDataSource
import datasource.NextMoveDataSource
import app.playlist.datasource.PlaylistGenerationDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.AttestationRepository
import repository.AuthRepository
import repository.FlagRepository
import playlist.repository.MagicPlaylistRepository
import musicservice.MusicAppLauncherContract
import musicservice.MusicServiceRepository
import app.lorrelix.data.MusicServiceSelectionRepository
import repository.NextMoveRepository
import app.lorrelix.data.PlaylistGenerationRepository

val repositoryModule: Module = module {
    // Each injection receives a new FlagRepositoryImpl, so any state it keeps lives in the
    // FlagDataSource it wraps.
    factory<FlagRepository> {
        FlagRepositoryImpl(
            get<FlagDataSource>()
        )
    }

    // AuthenticationTokenDataSource is passed to this repository, AuthRepository and
    // AttestationRepository alike, so all three read tokens from whatever that source's definition
    // provides.
    factory<MusicServiceRepository> {
        MotoMusicServiceRepository(
            get<MotoCloudDataSource>(),
            get<AuthenticationTokenDataSource>()
        )
    }

    factory<MusicServiceSelectionRepository> {
        MusicServiceSelectionRepositoryImpl(
            get<MusicServiceDataSource>()
        )
    }

    // The three mappers come from the factory definitions at the bottom of this module, each a
    // fresh instance per repository.
    factory<PlaylistGenerationRepository> {
        PlaylistGenerationRepositoryImpl(
            get<PlaylistGenerationDataSource>(),
            get<UsageLimitsMapper>(),
            get<PlaylistDomainMapper>(),
            get<FailureMapper>()
        )
    }

    // The MagicPlaylistRepository interface is satisfied by RemoteConfigRepositoryImpl, whose only
    // input is CacheService.
    factory<MagicPlaylistRepository> {
        RemoteConfigRepositoryImpl(
            get<CacheService>()
        )
    }

    // AttestationRepository is resolved from this same module when each AuthRepositoryImpl is
    // built.
    factory<AuthRepository> {
        AuthRepositoryImpl(
            get<AuthDataSource>(),
            get<AttestationRepository>(),
            get<AuthenticationTokenDataSource>()
        )
    }

    single<AttestationRepository> {
        AttestationRepositoryImpl(
            get<AttestationDataSource>(),
            get<AuthenticationTokenDataSource>()
        )
    }

    // Registers AttestationRepository again, this time as a factory
    factory<AttestationRepository> {
        AttestationRepositoryImpl(
            get<AttestationDataSource>(),
            get<AuthenticationTokenDataSource>()
        )
    }

    // A single definition yields one NextMoveRepositoryImpl per Koin application, so state it
    // holds is shared by every caller.
    single<NextMoveRepository> {
        NextMoveRepositoryImpl(
            get<NextMoveDataSource>()
        )
    }

    // androidContext() only works when a context was supplied at Koin startup; otherwise building
    // the launcher throws.
    factory<MusicAppLauncherContract> {
        MusicAppLauncher(
            androidContext()
        )
    }

    // MAPPERS
    factory<UsageLimitsMapper> {
        // The mappers take no arguments, so these factories cost only an allocation per injection.
        UsageLimitsMapper()
    }
    factory<FailureMapper> {
        FailureMapper()
    }
    factory<PlaylistDomainMapper> {
        PlaylistDomainMapper()
    }
}
