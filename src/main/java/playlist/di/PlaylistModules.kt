/*
 * Registers the playlist feature's objects with Koin. Objects that keep state across callers are
 * singles: the two stores, the service provider, the model, its manager and the generator.
 * Repositories, mappers, use cases and helpers are factories rebuilt on each injection, and
 * screens get view models. Every get() is resolved by the constructor parameter's type when the
 * object is first requested, so a missing binding fails at that moment rather than when the module
 * loads.
 */
package playlist.di

import app.clipboard.TextClipboard
import app.connection.ConnectionStateMapper
import app.feedback.FeedbackIntentFactory
import app.lorrelix.data.MusicServiceSelectionRepository
import app.lorrelix.data.PlaylistGenerationRepository
import app.lorrelix.viewmodel.AnalyticsSessionViewModel
import app.lorrelix.viewmodel.LoginViewModel
import app.lorrelix.viewmodel.LorreLixViewModel
import app.lorrelix.viewmodel.LorreLixViewModel2
import app.lorrelix.viewmodel.MusicServicesViewModel
import app.lorrelix.viewmodel.OnboardingViewModel
import app.lorrelix.viewmodel.PromptViewModel
import app.lorrelix.viewmodel.StartScreenViewModel
import app.actions.NextMoveClient
import app.assist.remember.RememberLauncher
import app.playlist.LorreLixLinkedServiceStore
import app.playlist.LorreLixOnboardingStore
import app.playlist.datasource.PlaylistGenerationDataSource
import app.playlist.mapper.FailureMapper
import app.playlist.mapper.PlaylistDomainMapper
import app.playlist.mapper.UsageLimitsMapper
import app.playlist.network.DordeLinServiceProvider
import app.playlist.network.PlaylistRemoteDataSource
import app.playlist.service.MusicServicesUseCase
import app.playlist.service.PlaylistTransferUseCase
import app.playlist2.LorreLixManager
import app.playlist2.PlaylistGenerator
import app.playlist2.UsageLimitsCache
import app.playlist4.PlaylistManager
import app.repository.impl.FlagRepositoryImpl
import app.repository.impl.MotoMusicServiceRepository
import app.repository.impl.MusicAppLauncher
import app.repository.impl.MusicServiceSelectionRepositoryImpl
import app.repository.impl.NextMoveRepositoryImpl
import app.repository.impl.PlaylistGenerationRepositoryImpl
import app.repository.impl.RemoteConfigRepositoryImpl
import app.session.NextMoveLoader
import app.share.TextSharer
import com.motorola.aicore.sdk.lorrelix.LorreLixModel
import datasource.FlagDataSource
import datasource.MotoCloudDataSource
import datasource.MusicServiceDataSource
import datasource.NextMoveDataSource
import mapper.ResultMapper
import musicservice.MusicAppLauncherContract
import musicservice.MusicServiceRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import playlist.PlaylistInitializer
import playlist.repository.MagicPlaylistRepository
import repository.FlagRepository
import repository.NextMoveRepository
import settings.SecureSettings

/**
 * Koin definitions of the playlist feature: its stores, the playlist cloud and music-app
 * repositories, generation through the on-device playlist model, saving, and the modal's and
 * settings' view models.
 */
val playlistModules: Module = module {
    // Singles give one store object per Koin application, built on first request, so every
    // consumer of FlagDataSource or MusicServiceDataSource gets that same instance.
    single<FlagDataSource> { LorreLixOnboardingStore(androidContext()) }
    single<MusicServiceDataSource> { LorreLixLinkedServiceStore(androidContext()) }
    // Factories build a new repository on each injection, so anything a repository keeps in its
    // own fields lasts only as long as the caller that received it.
    factory<FlagRepository> { FlagRepositoryImpl(get()) }
    factory<MusicServiceSelectionRepository> { MusicServiceSelectionRepositoryImpl(get()) }
    factory<MagicPlaylistRepository> { RemoteConfigRepositoryImpl(get()) }

    single { DordeLinServiceProvider(get(), get()) }
    factory<MotoCloudDataSource> { PlaylistRemoteDataSource(get()) }
    factory<MusicServiceRepository> { MotoMusicServiceRepository(get(), get()) }
    factory<MusicAppLauncherContract> { MusicAppLauncher(androidContext()) }
    factory { PlaylistTransferUseCase(get()) }
    factory { MusicServicesUseCase(get(), get()) }
    factory { PlaylistManager(androidContext()) }

    // Each NextMoveClient gets its own SecureSettings, built here from the context instead of
    // coming from a shared Koin definition.
    factory<NextMoveDataSource> { NextMoveClient(androidContext(), SecureSettings(androidContext())) }
    factory<NextMoveRepository> { NextMoveRepositoryImpl(get()) }
    factory { NextMoveLoader(get(), get(), get()) }

    // There is one model object per Koin application, and every definition that asks for
    // LorreLixModel by type shares it.
    single { LorreLixModel(androidContext()) }
    factory { UsageLimitsCache(androidContext()) }
    factory { UsageLimitsMapper() }
    factory { ResultMapper() }
    factory { ConnectionStateMapper() }
    // The manager is a single that gets three injected dependencies plus its own SecureSettings,
    // so its state is shared by everything that injects it.
    single { LorreLixManager(androidContext(), get(), get(), get(), SecureSettings(androidContext())) }
    // binds adds PlaylistGenerationDataSource as a second type for this same single, so a request
    // for either type returns the one shared generator.
    single { PlaylistGenerator(get(), get(), get(), get(), get(), get()) } binds arrayOf(PlaylistGenerationDataSource::class)
    factory { PlaylistDomainMapper() }
    factory { FailureMapper() }
    factory<PlaylistGenerationRepository> { PlaylistGenerationRepositoryImpl(get(), get(), get(), get()) }
    factory { PlaylistInitializer(get(), get(), get(), get(), get()) }

    factory { TextSharer(androidContext()) }
    factory { TextClipboard(androidContext()) }
    factory { RememberLauncher(androidContext()) }
    factory { FeedbackIntentFactory(androidContext(), get()) }

    // viewModel definitions are created through the ViewModel machinery, so each
    // ViewModelStoreOwner, such as an activity or fragment, keeps one instance, and it survives
    // configuration changes.
    viewModel { AnalyticsSessionViewModel(get()) }
    viewModel { OnboardingViewModel(get(), get(), get()) }
    viewModel { StartScreenViewModel(androidContext(), get()) }
    viewModel { LoginViewModel(get(), get(), get(), get()) }
    viewModel { MusicServicesViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
    viewModel { PromptViewModel(androidContext(), get(), get(), get(), get(), get(), get()) }
    viewModel { LorreLixViewModel(androidContext(), get(), get(), get(), get(), get(), get(), get()) }
    // This takes nine arguments. A new constructor parameter needs a matching get() here and a
    // definition of its type in a loaded module, or creating this view model throws.
    viewModel { LorreLixViewModel2(androidContext(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
