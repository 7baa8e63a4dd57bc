package app.sketchimage

import app.clipboard.ImageClipboard
import app.gallery.GalleryImageSaver
import app.interaction.StiInteractionDataSource
import app.onboarding.OnboardingPreferences
import content.ContentRepository
import datasource.StylesDataSource
import filecache.FileCache
import mapper.FailureResultMapper
import mapper.StyleMapper
import mapper.UsageLimitsMapper
import app.mapping.FailureMapper
import app.sketchimage.viewmodel.SketchEditorViewModel
import app.sketchimage.viewmodel.SketchGenerateViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.ContextProvider
import repository.GallerySaveRepositoryContract
import repository.StiRepository
import sketch.GallerySaveRepository
import sketch.SketchRepository
import sketch.StiInteractionRepository

/**
 * Sketch-to-image definitions: the sketch repository and what it is built from, and the view
 * models and app.mapping mappers that app.di3.appModule also declares (app.di3 needs the analytics
 * stores, which do not compile yet; its later definitions replace these).
 */
val sketchToImageModule = module {
    single { StylesDataSource() }
    factory { StyleMapper() }
    factory { FailureResultMapper() }
    factory { UsageLimitsMapper() }
    single { FileCache(androidContext()) }
    single { ContentRepository(androidContext()) }
    single<StiInteractionDataSource> { OnboardingPreferences(androidContext()) }
    single<StiRepository> { StiInteractionRepository(get(), get()) }
    single<GallerySaveRepositoryContract> { GallerySaveRepository(GalleryImageSaver(androidContext())) }
    factory { ImageClipboard(androidContext()) }
    single<ContextProvider> {
        SketchRepository(androidContext(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { SketchEditorViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { SketchGenerateViewModel(get()) }
    factory { FailureMapper() }
    factory { app.mapping.StyleMapper() }
}
