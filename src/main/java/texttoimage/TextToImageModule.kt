/*
 * Registers text to image with Koin. The bundled data sources, the generation data source, the
 * feature toggles and the generation repository are singles. Mappers, savers, helpers and small
 * repositories are factories, and the four view models are scoped to their owners. Each get() is
 * resolved by constructor parameter type when an instance is created, so every such type must be
 * defined in a loaded module.
 */
package texttoimage

import app.clipboard.ImageClipboard
import app.feature.CacheService
import app.feature.DefaultFeatureToggles
import app.filecache.CacheFileStore
import app.filecache.FileCache
import app.gallery.GalleryImageSaver
import app.gallery.ImageSaver
import app.generation2.GalleryImageSource
import app.generation2.ImageExampleRepository
import app.generation2.ImageGenerationRepository
import app.generation2.PreferenceToggle
import app.generation2.ToggleSetting
import app.generation2.WallpaperRepository
import app.intent.IntentChecker
import app.intent.WallpaperCropper
import app.mapper.AspectRatioMapper
import app.mapper.GeneratedImageMapper
import app.mapper.StyleMapper
import app.mapper2.ImageExampleMapper
import app.mapper2.RatioMapper
import app.mapper2.ResultMapper
import app.mapper2.SizeMapper
import app.mapper2.UsageLimitsMapper
import app.repository.ImageStorageRepository
import app.repository.OnboardingRepository
import app.repository.TermsRepository
import app.repository.TextToImageRepository
import app.texttoimage.AnalyticsViewModel
import app.texttoimage.LanguageViewModel
import app.texttoimage.TextToImageViewModel
import app.texttoimage.TextToImageViewModel2
import app.usecase.RandomPromptExample
import app.usecase.RandomPromptText
import app.usecase.TextToImageLanguageChecker
import app.usagelimit.UsageLimitDialogFactory
import generationdata.ImageGenerationDataSource
import generationdata.ServiceImageGenerationDataSource
import localdata.BundledGenerationOptionsDataSource
import localdata.BundledImageExampleDataSource
import localdata.GenerationOptionsDataSource
import localdata.ImageExampleDataSource
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import q6.PromptExampleRepository
import repository.GenerationRepository
import repository.ImageGenerationApi
import settings.ContentRepository
import wallpaper.WallpaperSetter
import wallpaper.WallpaperSetterImpl

/**
 * Text to image (and the save, share, copy and wallpaper actions of every image preview): from its
 * view models down to [ImageGenerationDataSource]. The image generation service under it comes
 * from `app.imagegen2.imageGenerationModule`.
 */
val textToImageModule = module {
    // DefaultFeatureToggles is served under CacheService as one instance for the app.
    single<CacheService> { DefaultFeatureToggles() }
    single<GenerationOptionsDataSource> { BundledGenerationOptionsDataSource() }
    single<ImageExampleDataSource> { BundledImageExampleDataSource(get()) }
    single<ImageGenerationDataSource> { ServiceImageGenerationDataSource(get()) }
    // A factory is enough: every instance opens the same preferences file, so any two instances
    // read the same flags.
    factory { ContentRepository(get()) }
    // service.ServiceModules also defines a FileCache factory that builds this same class. If both
    // modules load, the one loaded later overrides the other.
    factory<FileCache> { CacheFileStore(get()) }
    factory<ImageSaver> { GalleryImageSaver(get()) }
    factory<WallpaperSetter> { WallpaperSetterImpl(get()) }

    factory { ResultMapper() }
    factory { UsageLimitsMapper() }
    factory { SizeMapper() }
    factory { RatioMapper(get()) }
    // Written out in full because the imported StyleMapper is app.mapper's, a different class with
    // the same simple name, and that one is registered as well.
    factory { app.mapper2.StyleMapper() }
    factory { ImageExampleMapper() }
    factory { StyleMapper() }
    factory { AspectRatioMapper() }
    factory { GeneratedImageMapper() }

    single { ImageGenerationRepository(get(), get(), get(), get(), get(), get(), get(), get(), get()) } binds
        // One instance serves all four interfaces. q6.TextToImageRepository is written out because
        // app.repository.TextToImageRepository already holds the imported simple name.
        arrayOf(TextToImageRepository::class, GenerationRepository::class, q6.TextToImageRepository::class, ImageGenerationApi::class)
    // This is q6's PromptExampleRepository, not the od one that text to sticker binds.
    factory<PromptExampleRepository> { ImageExampleRepository(get(), get()) }
    factory<ImageStorageRepository> { GalleryImageSource(get(), get()) }
    // The interface is written out in full because the imported WallpaperRepository is
    // app.generation2's implementation.
    factory<app.repository.WallpaperRepository> { WallpaperRepository(get()) }
    factory<OnboardingRepository> { ToggleSetting(get()) }
    factory<TermsRepository> { PreferenceToggle(get()) }

    factory { RandomPromptExample(get()) }
    factory { RandomPromptText(get()) }
    factory { TextToImageLanguageChecker(get()) }
    factory { ImageClipboard(get()) }
    factory { WallpaperCropper(get()) }
    factory { IntentChecker(get()) }
    factory { UsageLimitDialogFactory(get()) }

    viewModel {
        // Fifteen parameters are resolved by type, so adding one needs a definition for its type
        // in a loaded module.
        TextToImageViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel { TextToImageViewModel2(get()) }
    viewModel { LanguageViewModel(get()) }
    viewModel { AnalyticsViewModel(get(), get()) }
}
