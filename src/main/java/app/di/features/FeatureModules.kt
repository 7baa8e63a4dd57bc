package app.di.features

import app.di4.DiModules
import app.viewmodel4.ViewModelModules
import common.AppInitializer2
import common.MediaCache
import id.IdentityModules
import imagecache.ImageCacheManager
import imaging.ImageCache
import injection.AppModule
import keys.KeyModules
import org.koin.android.ext.koin.androidContext
import di.module2.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import sticker.StickerSuggestionProvider
import sticker.TextToStickerAction

object FeatureModules {
    private val appModule = module {
        factory { TextToStickerAction(get(), get()) } bind AppInitializer2::class
        // androidContext() only resolves if Koin was started with an Android context. Otherwise
        // resolving ImageCache throws.
        factory { ImageCacheManager(androidContext(), get()) } bind ImageCache::class

        // Each MediaCache lookup yields a new StickerSuggestionProvider, because it is a factory.
        factory { StickerSuggestionProvider(get()) } bind MediaCache::class
    }

    // Each of the other sources already supplies a list of modules; they are concatenated here.
    private val modules: List<Module> =
        appModule +
            IdentityModules.getModule() +
            KeyModules.getModule() +
            DiModules.getAppModule() +
            AppModule.getModule() +
            ViewModelModules.getModule()

    /**
     * The same concatenated list is returned on every call.
     */
    fun getModules(): List<Module> = modules
}
