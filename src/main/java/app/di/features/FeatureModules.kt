package app.di.features

// startup: waits for id.IdentityModules
//import id.IdentityModules
// startup: waits for imagecache.ImageCacheManager
//import imagecache.ImageCacheManager
// startup: waits for imaging.ImageCache
//import imaging.ImageCache
// startup: waits for keys.KeyModules
//import keys.KeyModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import sticker.textToStickerModule
import sticker.StickerSuggestionProvider
import sticker.TextToStickerAction
import provider.AppInitializer2
import suggestion.MediaCache

object FeatureModules {
    private val appModule = module {
        factory { TextToStickerAction(get(), get()) } bind AppInitializer2::class
        /* startup: waits for imagecache.ImageCacheManager, imaging.ImageCache
        // androidContext() only resolves if Koin was started with an Android context. Otherwise
        // resolving ImageCache throws.
        factory { ImageCacheManager(androidContext(), get()) } bind ImageCache::class
        */

        // Each MediaCache lookup yields a new StickerSuggestionProvider, because it is a factory.
        factory { StickerSuggestionProvider(get()) } bind MediaCache::class
    }

    // Each of the other sources already supplies a list of modules; they are concatenated here.
    /**
     * The same concatenated list is returned on every read.
     */
    val modules: List<Module> =
        listOf(appModule, textToStickerModule)
            // Not loaded: injection.AppModule.getModule(), whose app.prompt2 classes
            // sticker.textToStickerModule registers (a second registration would override the first).
            // Not loaded: app.di4.appModule and app.viewmodel4.viewModelModule, whose sticker repository,
            // mappers and view models sticker.textToStickerModule registers (a second registration
            // would override the first).
            /* startup: waits for id.IdentityModules and keys.KeyModules (no file of the first commit holds them)
            + IdentityModules.module +
            KeyModules.module +
            diModule +
            viewModelModule
            */
}
