package app

import android.content.Context
// startup: waits for ai.capability.LanneRoChecker
//import ai.capability.LanneRoChecker
// startup: waits for analytics.UsageLogger
//import analytics.UsageLogger
// startup: waits for app.broadcast2.PackageReplacedListener
//import app.broadcast2.PackageReplacedListener
// startup: waits for app.broadcast3.BroadcastTarget
//import app.broadcast3.BroadcastTarget
// startup: waits for app.broadcast4.PackageEventTarget
//import app.broadcast4.PackageEventTarget
// startup: waits for provider.AppInitializer2
//import provider.AppInitializer2
// startup: waits for app.lorrelix.LorreLixAvailability
//import app.lorrelix.LorreLixAvailability
// startup: waits for app.wellaren.PackageEventHandler
//import app.wellaren.PackageEventHandler
// startup: waits for app.playlistsync.PlaylistSync
//import app.playlistsync.PlaylistSync
// startup: waits for app.session.SessionManager
//import app.session.SessionManager
// startup: waits for app.sync.SyncTask
//import app.sync.SyncTask
// startup: waits for broadcast.AppContext
//import broadcast.AppContext
// startup: waits for lorrelix.LorreLixEntryPoints
//import lorrelix.LorreLixEntryPoints
// startup: waits for lorrelix.data.LorreLixRepository
//import lorrelix.data.LorreLixRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
// startup: waits for playlist.actions.CreatePlaylistAction
//import playlist.actions.CreatePlaylistAction
// startup: waits for playlist.actions.LorreLixAction
//import playlist.actions.LorreLixAction
// startup: waits for action.Action2
//import action.Action2

private val appModule: Module = module {
    /* startup: waits for app.wellaren, lorrelix, app.playlistsync, app.lorrelix, playlist.actions, app.broadcast2-4, broadcast.AppContext
    // A factory, so every lookup through any of these four types builds a new handler with its own
    // entry points.
    factory { PackageEventHandler(get<LorreLixEntryPoints>()) } binds arrayOf(
        PackageReplacedListener::class,
        BroadcastTarget::class,
        AppContext::class,
        PackageEventTarget::class
    )
    // Also a factory, so the handler and PlaylistSync never share one LorreLixEntryPoints
    // instance.
    factory { LorreLixEntryPoints(context = androidContext(), lorreLixAction = get<LorreLixAction>(), playlistAction = get<CreatePlaylistAction>()) }
    factory { PlaylistSync(lorreLixEntryPoints = get<LorreLixEntryPoints>(), localisationManager = get<SessionManager>()) } bind SyncTask::class
    factory { LorreLixAvailability(context = get<Context>(), lorreLixRepository = get<LorreLixRepository>()) } bind AppInitializer2::class
    // This and the next definition are both bound to Action2, so two definitions answer to that
    // type.
    factory { LorreLixAction(context = androidContext(), capabilityChecker = get<LanneRoChecker>(), playlistRepository = get<LorreLixRepository>()) } bind Action2::class
    factory { CreatePlaylistAction(context = androidContext(), capabilityChecker = get<LanneRoChecker>(), musicPlaylistRepository = get<LorreLixRepository>(), usageLogger = get<UsageLogger>()) } bind Action2::class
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
        /* startup: waits for app.di6 (the view models: launchpad.LaunchPadViewModel, state.DefaultState)
        + app.di6.modules
        */
        /* startup: waits for app.module1 and app.module3, which no file of the first commit holds
        + app.module1.modules +
        app.module3.modules
        */
}
