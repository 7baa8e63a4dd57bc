package app.di

import app.core.coreModules
import app.di.ai.aiModules
import app.di2.appModules
import app.empty.emptyServiceModules
import app.velvonix.PhotoToAvatarEntry
import di.module.holderModules
import feature.provider.AppInitializer
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * A factory, so every resolution creates a new PhotoToAvatarEntry; it can also be resolved as an
 * AppInitializer.
 */
private val module = module {
    factory { PhotoToAvatarEntry(get(), get()) } bind AppInitializer::class
}

val modules = module +
    emptyServiceModules +
    aiModules +
    appModules +
    holderModules +
    coreModules
