/*
 * Declares the Koin module that binds repository, preference, mapper and data-source interfaces to
 * concrete classes and registers two view models. It also pulls in imageGenerationModule, so those
 * definitions resolve here too. Every non-view-model binding is a factory, so each get() builds a
 * fresh instance. Arguments are resolved by type from all loaded modules, so the order of
 * definitions here does not matter.
 */
package app.di.ai

import app.avatar2.AvatarGenerator
import app.avatar2.GalleryImageSource
import app.avatar2.PrivacySettings
import app.access.AccessDataSource
import app.analytics4.PhotoToAvatarViewModel
import app.analytics4.UsageAnalyticsViewModel
import app.avatar.AvatarAccessPrefs
import app.content.ContentRepository
import app.generation.ImageGenerationDataSource
import app.generation.ServiceAvatarDataSource
import app.playlist.PlaylistPreferences
import app.playlist.PlaylistRepository
import app.playlist.SettingsRepository
import app.imagegen2.imageGenerationModule
import errors.PlaylistStore
import org.koin.androidx.viewmodel.dsl.viewModel
import mapping.ResultStateMapper
import mapper.UsageLimitsMapper
import org.koin.dsl.module

val aiModule = module {
    // The image stack the avatar data source sends the photo through.
    includes(imageGenerationModule)

    // The seven positional get() calls are resolved by each constructor parameter's type. Every
    // such type needs a binding in some loaded module, or resolution throws when this factory is
    // first used.
    factory<SettingsRepository> {
        AvatarGenerator(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    factory<PlaylistRepository> {
        GalleryImageSource(
            get(),
            get(),
        )
    }

    factory<ResultStateMapper> { ResultStateMapper() }

    factory<UsageLimitsMapper> { UsageLimitsMapper() }

    factory<PlaylistPreferences> {
        PrivacySettings(
            dataSource = get()
        )
    }

    factory<ImageGenerationDataSource> { ServiceAvatarDataSource(get()) }

    factory<AccessDataSource> { AvatarAccessPrefs(get()) }

    factory { ContentRepository(get()) }

    factory { PlaylistStore() }

    // Unlike the factories, viewModel ties each instance to its Android ViewModel owner, so it
    // survives configuration changes.
    viewModel { PhotoToAvatarViewModel(get(), get(), get(), get(), get(), get()) }

    viewModel { UsageAnalyticsViewModel(get(), get()) }
}
