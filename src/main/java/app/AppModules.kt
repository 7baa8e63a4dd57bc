package app

import android.content.Context
import ai.capability.LanneRoChecker
import analytics.UsageLogger
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
// app.broadcast4.PackageEventTarget stands as the update-task contract the handler implements.
import app.packageupdate.UpdateTaskHandler as PackageEventTarget
import provider.AppInitializer2
import app.lorrelix.LorreLixAvailability
import app.wellaren.PackageEventHandler
// startup: waits for app.playlistsync.PlaylistSync
//import app.playlistsync.PlaylistSync
// startup: waits for app.session.SessionManager
//import app.session.SessionManager
// startup: waits for app.sync.SyncTask
//import app.sync.SyncTask
import broadcast.AppContext
import lorrelix.LorreLixEntryPoints
import playlist.repository.MagicPlaylistRepository as LorreLixRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import playlist.actions.CreatePlaylistAction
import playlist.actions.LorreLixAction
import action.Action2

private val appModule: Module = module {
    // Also a factory, so the handler and PlaylistSync never share one LorreLixEntryPoints
    // instance.
    factory { LorreLixEntryPoints(context = androidContext(), lorreLixAction = get<LorreLixAction>(), createPlaylistAction = get<CreatePlaylistAction>()) }
    factory { LorreLixAvailability(context = get<Context>(), lorreLixRepository = get<LorreLixRepository>()) } bind AppInitializer2::class
    // This and the next definition are both bound to Action2, so two definitions answer to that
    // type.
    factory { LorreLixAction(context = androidContext(), featureAvailabilityChecker = get<LanneRoChecker>(), lorreLixRepository = get<LorreLixRepository>()) } bind Action2::class
    factory { CreatePlaylistAction(context = androidContext(), featureAvailabilityChecker = get<LanneRoChecker>(), lorreLixRepository = get<LorreLixRepository>(), analyticsRepository = get<UsageLogger>()) } bind Action2::class
    // A factory, so every lookup through any of these four types builds a new handler with its own
    // entry points.
    factory { PackageEventHandler(get<LorreLixEntryPoints>()) } binds arrayOf(
        PackageReplacedListener::class,
        BroadcastTarget::class,
        AppContext::class,
        PackageEventTarget::class
    )
    /* startup: waits for app.playlistsync.PlaylistSync and app.sync.SyncTask
    factory { PlaylistSync(lorreLixEntryPoints = get<LorreLixEntryPoints>(), localisationManager = get<SessionManager>()) } bind SyncTask::class
    */
}

/**
 * appModule comes first, followed by the other lists in this order.
 */
object AppModules {
val modules: List<Module> =
    appModule +
        app.di9.AppModule +
        app.launch.dashboardModule +
        app.di.single.singletonModule
        // Not loaded: app.di10.repositoryModule, whose types playlist.di.playlistModules and
        // account2.accountModules register (a second registration would override the first).
        // Not loaded: app.di6.modules, whose view models and CtaRepository app.launch.dashboardModule
        // registers (a second registration would override the first).
        /* startup: waits for app.module1 and app.module3, which no file of the first commit holds
        + app.module1.modules +
        app.module3.modules
        */
}
