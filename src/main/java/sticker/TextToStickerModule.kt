/*
 * Registers text to sticker with Koin. Data sources, the repository and the preferences are
 * singles, mappers and helpers are factories made per request, and the two view models are scoped
 * to their owners. Each get() is resolved by type when an instance is created, so every type it
 * asks for must be defined here, in the included module or in another loaded module.
 */
package sticker

import app.analytics.AnalyticsViewModel
import app.analytics.TextToStickerViewModel
import app.imagegen2.imageGenerationModule
import app.mapping2.HintMapper
import app.mapping2.ResultMapper
import app.prompt2.FirstPromptExample
import app.prompt2.LanguageSupportChecker
import app.prompt2.PromptExampleLoader
import app.repository.StickerPreferences
import app.repository.StickerRepositoryImpl
import datasource.BundledHintDataSource
import datasource.HintDataSource
import domain.StickerRepository
import generator.ImageGenerationDataSource
import generator.ServiceStickerDataSource
import mapper.UsageLimitsMapper
import od.PromptExampleRepository
import od.StickerPromptExamples
import od.TextToStickerRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import prompts.StickerPromptFactory
import settings.SecureSettings

/**
 * Text to sticker: from its view model down to [ImageGenerationDataSource] over the image
 * generation service of `app.imagegen2.imageGenerationModule` (included); the file cache, gallery, clipboard
 * and feature flags come from `texttoimage.textToImageModule`, the assistant's next move from the
 * playlist modules.
 */
val textToStickerModule = module {
    // Loads imageGenerationModule along with this one, so the service that
    // ServiceStickerDataSource's get() asks for is present.
    includes(imageGenerationModule)
    single<ImageGenerationDataSource> { ServiceStickerDataSource(get()) }
    single<HintDataSource> { BundledHintDataSource() }
    // This is app.mapping2.HintMapper. The prompts.HintMapper below is a different class, and Koin
    // keys definitions by class, so both can be registered.
    factory { HintMapper() }
    factory { ResultMapper() }
    factory { UsageLimitsMapper() }
    single {
        // One instance serves both bound interfaces, so any state the repository holds is shared
        // by whoever asks for either one.
        StickerRepositoryImpl(androidContext(), get(), get(), get(), get(), get(), get(), get())
    } binds arrayOf(StickerRepository::class, TextToStickerRepository::class)
    factory<PromptExampleRepository> { StickerPromptExamples() }
    factory { FirstPromptExample(get()) }
    factory { PromptExampleLoader(get()) }
    factory { LanguageSupportChecker(get()) }
    factory { prompts.HintMapper() }
    factory { StickerPromptFactory() }
    single { StickerPreferences(androidContext()) }
    factory { SecureSettings(androidContext()) }

    viewModel {
        // Resolved once, so the same StickerPreferences single fills two constructor positions.
        val preferences = get<StickerPreferences>()
        TextToStickerViewModel(
            get(), get(), get(), get(), get(), get(), preferences, preferences, get(), get(), get(), get(), get(),
        )
    }
    // This is app.analytics.AnalyticsViewModel, a different class from the one texttoimage
    // registers under the same simple name.
    viewModel { AnalyticsViewModel(get(), get()) }
}
