package playlist.di

import app.lorrelix.data.MusicServiceSelectionRepository
import app.lorrelix.data.PlaylistGenerationRepository
import app.playlist.LorreLixLinkedServiceStore
import app.playlist.LorreLixOnboardingStore
import app.playlist.mapper.FailureMapper
import app.playlist.mapper.PlaylistDomainMapper
import app.playlist.mapper.UsageLimitsMapper
import app.playlist.network.DordeLinServiceProvider
import app.playlist.network.PlaylistRemoteDataSource
import app.playlist.service.MusicServicesUseCase
import app.playlist.service.PlaylistTransferUseCase
import app.playlist4.PlaylistManager
import app.repository.impl.FlagRepositoryImpl
import app.repository.impl.MotoMusicServiceRepository
import app.repository.impl.MusicAppLauncher
import app.repository.impl.MusicServiceSelectionRepositoryImpl
import app.repository.impl.PlaylistGenerationRepositoryImpl
import datasource.FlagDataSource
import datasource.MotoCloudDataSource
import datasource.MusicServiceDataSource
import musicservice.MusicAppLauncherContract
import musicservice.MusicServiceRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.FlagRepository

/**
 * Koin definitions of the playlist feature: its stores, the playlist cloud and music-app
 * repositories, generation and saving, and the modal's and settings' view models.
 */
val playlistModules: Module = module {
    single<FlagDataSource> { LorreLixOnboardingStore(androidContext()) }
    single<MusicServiceDataSource> { LorreLixLinkedServiceStore(androidContext()) }
    factory<FlagRepository> { FlagRepositoryImpl(get()) }
    factory<MusicServiceSelectionRepository> { MusicServiceSelectionRepositoryImpl(get()) }

    single { DordeLinServiceProvider(get(), get()) }
    factory<MotoCloudDataSource> { PlaylistRemoteDataSource(get()) }
    factory<MusicServiceRepository> { MotoMusicServiceRepository(get(), get()) }
    factory<MusicAppLauncherContract> { MusicAppLauncher(androidContext()) }
    factory { PlaylistTransferUseCase(get()) }
    factory { MusicServicesUseCase(get(), get()) }
    factory { PlaylistManager(androidContext()) }

    factory { UsageLimitsMapper() }
    factory { PlaylistDomainMapper() }
    factory { FailureMapper() }
    factory<PlaylistGenerationRepository> { PlaylistGenerationRepositoryImpl(get(), get(), get(), get()) }
}
