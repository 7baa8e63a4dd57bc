package app.di.ai

import app.avatar2.AvatarGenerator
import app.avatar2.GalleryImageSource
import app.avatar2.PrivacySettings
import app.repository.PlaylistPreferences
import app.repository.PlaylistRepository
import app.repository.SettingsRepository
import mapping.ResultStateMapper
import mapping.UsageLimitsMapper
import org.koin.dsl.module

/**
 * Every binding here is a factory, so each injection builds a new instance.
 */
val aiModule = module {

    factory<PlaylistRepository> {
        // Each get() takes its type from the matching constructor parameter, so all seven must
        // resolve in the Koin graph.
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

    factory<SettingsRepository> {
        GalleryImageSource(
            get(),
            get(),
        )
    }

    factory<ResultStateMapper> { ResultStateMapper() }

    factory<UsageLimitsMapper> { UsageLimitsMapper() }

    factory<PlaylistPreferences> {
        PrivacySettings(
            contentRepository = get()
        )
    }
}
