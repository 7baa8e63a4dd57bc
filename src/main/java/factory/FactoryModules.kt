package factory

// startup: waits for app.broadcast.BroadcastDispatcher
//import app.broadcast.BroadcastDispatcher
// startup: waits for app.broadcast.BroadcastRegistry
//import app.broadcast.BroadcastRegistry
// startup: waits for app.broadcast2.PackageReplacedListener
//import app.broadcast2.PackageReplacedListener
// startup: waits for app.broadcast3.BroadcastTarget
//import app.broadcast3.BroadcastTarget
// startup: waits for app.broadcast3.PackageBroadcaster
//import app.broadcast3.PackageBroadcaster
import app.lifecycle.ActivityBroadcaster
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.ActivityListener
import app.lifecycle.ProcessLifecycleListener
import app.lifecycle.ProcessLifecycleObserver
import app.lifecycle.ProcessLifecycleProvider
// startup: waits for broadcast.AppContext
//import broadcast.AppContext
// startup: waits for broadcast.BroadcastSender
//import broadcast.BroadcastSender
import org.koin.dsl.module

/**
 * Every entry is a factory, so each lookup builds a new instance. getAll passes every registered
 * binding of that type.
 */
object FactoryModules {
val module = module {
    /* startup: waits for app.broadcast, app.broadcast2, app.broadcast3 and broadcast (the system broadcasts)
    factory { BroadcastDispatcher(getAll<BroadcastRegistry>()) }
    factory { BroadcastSender(getAll<AppContext>()) }
    // Fully qualified to keep it apart from the imported BroadcastDispatcher.
    factory { app.broadcast2.BroadcastDispatcher(getAll<PackageReplacedListener>()) }
    factory { PackageBroadcaster(getAll<BroadcastTarget>()) }
    */
    factory { ActivityBroadcaster(getAll<ActivityListener>()) }
    // Each tracker gets its own freshly built ActivityBroadcaster, not a shared one.
    factory { ActivityLifecycleTracker(get<ActivityBroadcaster>()) }
    factory { ProcessLifecycleProvider(getAll<ProcessLifecycleListener>()) }
    factory { ProcessLifecycleObserver(get<ProcessLifecycleProvider>()) }
}
}
