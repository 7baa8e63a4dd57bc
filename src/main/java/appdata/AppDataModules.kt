package appdata

// startup: waits for aicore.AiCoreUpdateHandler
//import aicore.AiCoreUpdateHandler
import android.content.Context
// startup: waits for app.broadcast2.PackageReplacedListener
//import app.broadcast2.PackageReplacedListener
// startup: waits for app.broadcast3.BroadcastTarget
//import app.broadcast3.BroadcastTarget
// startup: waits for app.di.cache.cacheModule
//import app.di.cache.cacheModule
import app.di.empty.emptyModule
import app.di3.appModule as dependencyModule
import app.di9.AppModule
import app.sketchimage.sketchToImageModule
import app.imagegen2.imageGenerationModule
import org.koin.core.module.Module
// startup: waits for app.velvonix.entrypoint.VelvoNixEntryManager
//import app.velvonix.entrypoint.VelvoNixEntryManager
import app.sketch.SketchShortcutProvider
// startup: waits for broadcast.AppContext
//import broadcast.AppContext
import repository.ContextProvider
// startup: waits for localcache.LocalCacheProvider
//import localcache.LocalCacheProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import provider.AppInitializer2

object AppDataModules {
    private val dataModule = module {
        // Bound as AppInitializer so it can be resolved through that type as well as its own.
        factory { SketchShortcutProvider(get<Context>(), get<ContextProvider>()) } bind AppInitializer2::class
        /* startup: waits for aicore.AiCoreUpdateHandler, app.velvonix.entrypoint.VelvoNixEntryManager, the broadcast interfaces
        // factory creates a new handler on every lookup, and binds makes that same definition
        // resolvable as any of the three listed types.
        factory {
            AiCoreUpdateHandler(
                velvoNixEntryManager = get(),
            )
        } binds arrayOf(AppContext::class, BroadcastTarget::class, PackageReplacedListener::class)

        factory {
            VelvoNixEntryManager(
                context = androidContext(),
                lanneRoChecker = get(),
            )
        }
        */
    }

    /**
     * Combined into one list so all these modules are loaded together.
     */
    val modules: List<Module> = dataModule +
        emptyModule +
        AppModule +
        sketchToImageModule +
        dependencyModule +
        // The image stack the sketch repository generates through (ServiceSketchDataSource).
        imageGenerationModule
        /* startup: waits for localcache.LocalCacheProvider (no file holds it), app.di.cache (app.interaction)
        + LocalCacheProvider.module +
        cacheModule
        */
}
