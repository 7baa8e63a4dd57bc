package app.di.data

import aicore.AiCoreUpdateHandler
import android.content.Context
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.di.cache.CacheModules
import app.di.empty.EmptyModules
import app.di3.DependencyModules
import app.di9.AppModule
import app.velvonix.entrypoint.VelvoNixEntryManager
import app.sketch.SketchShortcutProvider
import broadcast.AppContext
import contextprovider.ContextProvider
import localcache.LocalCacheProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import startup.AppInitializer

object DataModules {
    private val dataModule = module {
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
        // Bound as AppInitializer so it can be resolved through that type as well as its own.
        factory { SketchShortcutProvider(get<Context>(), get<ContextProvider>()) } bind AppInitializer::class
    }

    /**
     * Combined into one list so all these modules are loaded together.
     */
    val modules = dataModule +
        DependencyModules.appModule +
        EmptyModules.emptyModule +
        LocalCacheProvider.module +
        CacheModules.module +
        AppModule.module
}
