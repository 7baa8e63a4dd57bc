package modules

import action.Action2
import app.aicore.AicoreUpdateHandler
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.welvozo.WelvoZoAction
import app.di.features2.FeatureModules
import app.di6.AppModules
import app.entrypoint.DashboardEntryPoints
import app.modules.appModules
import app.startup.FeatureStarter
import app.startup2.PackageUpdateTask
import app.startup3.FeaturesStarter
import app.update.UpdateTaskHandler
import broadcast.AppContext
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Private, so these definitions load only through ServicesModules below.
 */
private val ServiceModules = module {
    factory {
        AicoreUpdateHandler(featureInitializeResolver = get())
    } binds arrayOf(AppContext::class, BroadcastTarget::class, PackageReplacedListener::class)

    factory {
        // Each get() is resolved at creation, so a CarrierChecker definition must exist in the
        // combined modules.
        DashboardEntryPoints(
            context = androidContext(),
            welvoZoAction = get(),
            carrierChecker = get()
        )
    }

    factory {
        FeaturesStarter(featuresLoader = get())
    } bind FeatureStarter::class

    factory {
        PackageUpdateTask(featureNotifier = get())
    } binds arrayOf(UpdateTaskHandler::class, BroadcastTarget::class)

    // Bound to Action2, so anything requesting Action2 receives this class.
    factory {
        WelvoZoAction(context = androidContext(), lanneRoChecker = get())
    } bind Action2::class
}

// All modules combined, in loading order.
internal val ServicesModules = ServiceModules + DataModules + AppModules + FeatureModules + appModules
