/*
 * Koin module of factory bindings, so each lookup builds a new dispatcher or tracker. Most of them
 * receive every registered binding of a listener type through getAll. The two lifecycle wrappers
 * are built on a freshly resolved broadcaster or provider.
 */
package factory

import app.broadcast.BroadcastDispatcher
import app.broadcast.BroadcastRegistry
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.broadcast3.PackageBroadcaster
import app.lifecycle.ActivityBroadcaster
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.ActivityListener
import app.lifecycle.ProcessLifecycleListener
import app.lifecycle.ProcessLifecycleObserver
import app.lifecycle.ProcessLifecycleProvider
import broadcast.AppContext
import broadcast.BroadcastSender
import org.koin.dsl.module

object FactoryModules {
val module = module {
    factory { BroadcastDispatcher(getAll<BroadcastRegistry>()) }
    factory { BroadcastSender(getAll<AppContext>()) }
    // The fully qualified name is needed because the imported BroadcastDispatcher is a different
    // class in app.broadcast.
    factory { app.broadcast2.BroadcastDispatcher(getAll<PackageReplacedListener>()) }
    factory { PackageBroadcaster(getAll<BroadcastTarget>()) }
    factory { ActivityBroadcaster(getAll<ActivityListener>()) }
    // ActivityBroadcaster is a factory, so each new tracker gets its own broadcaster instance
    // rather than a shared one.
    factory { ActivityLifecycleTracker(get<ActivityBroadcaster>()) }
    factory { ProcessLifecycleProvider(getAll<ProcessLifecycleListener>()) }
    factory { ProcessLifecycleObserver(get<ProcessLifecycleProvider>()) }
}
}
