package app.di8

import android.content.Context
import ai.capability.LanneRoChecker
import analytics.UsageLogger
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.broadcast4.PackageEventTarget
import app.initializer.AppInitializer2
import app.lorrelix.LorreLixAvailability
import app.wellaren.PackageEventHandler
import app.playlistsync.PlaylistSync
import app.session.SessionManager
import app.sync.SyncTask
import broadcast.AppContext
import lorrelix.LorreLixEntryPoints
import lorrelix.data.LorreLixRepository
import org.koin.android.ext.koin.androidContext
import di.module2.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import playlist.actions.CreatePlaylistAction
import playlist.actions.LorreLixAction
import action.Action2

private val appModule: Module = module {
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
}

/**
 * appModule comes first, followed by the other lists in this order.
 */
val modules: List<Module> =
    appModule +
        app.di6.modules +
        app.di9.modules +
        app.di10.modules +
        app.module1.modules +
        app.module3.modules +
        app.di.single.modules
