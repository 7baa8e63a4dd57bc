/*
 * Registers repository and mapper bindings in a Koin module so callers can inject them by
 * interface. StickerRepository and GalleryRepository use single, so one shared instance is built
 * on first request. Every other binding uses factory and is rebuilt on each lookup. Each get()
 * argument is resolved by type from the loaded modules, so data sources, context and caches must
 * be declared somewhere loaded, or resolution throws when the binding is first requested.
 */
package app.di4

import domain.ExamplesRepository
import domain.FeatureToggle
import domain.GalleryRepository
import domain.NextMoveRepository
import domain.PreferenceStore
import domain.StickerRepository
import app.mapping2.HintMapper
import app.mapping2.ImageGroupMapper
import app.mapping2.ResultMapper
import mapper.UsageLimitsMapper
import app.repository.ExamplesRepositoryImpl
import app.repository.FeatureToggleImpl
import app.repository.GalleryRepositoryImpl
import app.repository.NextMoveRepositoryImpl
import app.repository.PreferenceStoreImpl
import app.repository.StickerRepositoryImpl
import org.koin.dsl.module

val appModule = module {
    // Shared because it holds a file cache and data sources; a factory here would create a
    // separate instance per consumer.
    single<StickerRepository> {
        StickerRepositoryImpl(
            context = get(),
            imageGenerationDataSource = get(),
            hintDataSource = get(),
            hintMapper = get(),
            usageLimitsMapper = get(),
            failureResultMapper = get(),
            fileCache = get(),
            remoteConfigPreferences = get(),
        )
    }
    single<GalleryRepository> {
        GalleryRepositoryImpl(
            galleryProvider = get()
        )
    }
    // Factories fit stateless mappers: a fresh instance per injection costs little and shares
    // nothing.
    factory { ImageGroupMapper() }
    factory<ExamplesRepository> {
        ExamplesRepositoryImpl(
            dataSource = get(),
            imageExampleMapper = get()
        )
    }
    factory { HintMapper() }
    factory { UsageLimitsMapper() }
    factory { ResultMapper() }
    factory<PreferenceStore> {
        PreferenceStoreImpl(
            dataSource = get()
        )
    }
    factory<FeatureToggle> {
        FeatureToggleImpl(
            dataSource = get()
        )
    }
    factory<NextMoveRepository> {
        NextMoveRepositoryImpl(
            nextMoveController = get()
        )
    }
}
