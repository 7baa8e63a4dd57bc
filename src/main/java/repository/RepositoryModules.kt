package repository

//import app.generation2.GalleryImageSource
//import app.generation2.ImageExampleRepository
//import app.generation2.ImageGenerationRepository
//import app.generation2.PreferenceToggle
import app.generation2.PromptSuggester
//import app.generation2.ToggleSetting
//import app.generation2.WallpaperRepositoryImpl
//import app.mapper2.ImageExampleMapper
//import app.mapper2.RatioMapper
//import app.mapper2.ResultMapper
//import app.mapper2.SizeMapper
//import app.mapper2.StyleMapper
//import app.mapper2.UsageLimitsMapper
//import app.repository.ImageExampleSource
//import app.repository.ImageGenerationSource
//import app.repository.ImageStorageRepository
import app.json.NextMoveBinder
import app.repository.NextMoveRepository
import org.koin.android.ext.koin.androidContext
//import app.repository.OnboardingRepository
//import app.repository.TermsRepository
//import app.repository.WallpaperRepository
import org.koin.dsl.module
import texttoimage.textToImageModule

object RepositoryModules {
val module = module {
    includes(textToImageModule)
    // One binder per process: it keeps the assistant's binding state and pending requests.
    single { NextMoveBinder(androidContext(), get()) }
    factory<NextMoveRepository> {
        PromptSuggester(get())
    }
    /* startup: waits for app.generation2.WallpaperRepositoryImpl, app.repository.ImageExampleSource and ImageGenerationSource (no file holds them); texttoimage.textToImageModule, included above, binds the others with their constructors as they now are
    // Core App Data Sources
    factory<ImageStorageRepository> {
        GalleryImageSource(get())
    }
    factory<WallpaperRepository> {
        WallpaperRepositoryImpl(get())
    }

    // Domain Interfaces -> Implementations
    factory<OnboardingRepository> {
        ToggleSetting(get())
    }
    factory<TermsRepository> {
        PreferenceToggle(get())
    }
    factory<ImageExampleSource> {
        ImageExampleRepository(get(), get())
    }
    // Unlike the other bindings here, single keeps one shared instance per Koin application, so
    // any state it holds is seen by every caller. Each of its nine get() calls resolves by that
    // constructor parameter's type.
    single<ImageGenerationSource> {
        ImageGenerationRepository(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Mappers
    factory { UsageLimitsMapper() }
    factory { StyleMapper() }
    // RatioMapper is the only mapper needing an injected dependency. Every factory builds a fresh
    // instance per request.
    factory { RatioMapper(get()) }
    factory { ResultMapper() }
    factory { SizeMapper() }
    factory { ImageExampleMapper() }
    */
}
}
