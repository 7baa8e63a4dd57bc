/*
 * Koin factories for SystemEventTask, which is served under three extra types, and for
 * SearchEntryPoints, which is built from the Android context.
 */
package modules

import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.entrypoint.SearchEntryPoints
import app.startup2.SystemEventTask
import broadcast.AppContext
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module

internal val DataModules = module {
    // Being a factory, each lookup through any bound type creates a separate instance.
    factory {
        SystemEventTask(entryManager = get())
    } binds arrayOf(AppContext::class, BroadcastTarget::class, PackageReplacedListener::class)

    factory {
        SearchEntryPoints(context = androidContext(), cwaFeatureAction = get())
    }
}
