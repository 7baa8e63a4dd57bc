package app.di4

import app.domain.ExamplesRepository
import app.domain.FeatureToggle
import app.domain.GalleryRepository
import app.domain.NextMoveRepository
import app.domain.PreferenceStore
import app.domain.StickerRepository
import app.mapping2.HintMapper
import app.mapping2.ImageGroupMapper
import app.mapping2.ResultMapper
import app.mapping2.UsageLimitsMapper
import app.repository.ExamplesRepositoryImpl
import app.repository.FeatureToggleImpl
import app.repository.GalleryRepositoryImpl
import app.repository.NextMoveRepositoryImpl
import app.repository.PreferenceStoreImpl
import app.repository.StickerRepositoryImpl
import org.koin.dsl.module

val appModule = module {
    // Single, so one shared instance is built on first request, with all eight dependencies
    // resolved from the container.
    single<StickerRepository> {
        StickerRepositoryImpl(
            context = get(),
            remoteConfig = get(),
            hintDataSource = get(),
            hintMapper = get(),
            usageMapper = get(),
            resultMapper = get(),
            cacheRepository = get(),
            cacheService = get(),
        )
    }
    single<GalleryRepository> {
        GalleryRepositoryImpl(
            imageSaver = get()
        )
    }
    // Factories build a new instance on every injection, so each consumer gets its own object.
    factory { ImageGroupMapper() }
    factory<ExamplesRepository> {
        ExamplesRepositoryImpl(
            dataSource = get(),
            imageGroupMapper = get()
        )
    }
    factory { HintMapper() }
    factory { UsageLimitsMapper() }
    factory { ResultMapper() }
    factory<PreferenceStore> {
        PreferenceStoreImpl(
            userFileDataStore = get()
        )
    }
    // This and PreferenceStoreImpl both wrap userFileDataStore. A fresh wrapper per injection
    // means state held in the wrapper is never shared.
    factory<FeatureToggle> {
        FeatureToggleImpl(
            userFileDataStore = get()
        )
    }
    factory<NextMoveRepository> {
        NextMoveRepositoryImpl(
            nextMoveBinder = get()
        )
    }
}
