package services

// startup: waits for action.Action2
//import action.Action2
import app.aicore.AicoreUpdateHandler
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
// startup: waits for app.welvozo.WelvoZoAction
//import app.welvozo.WelvoZoAction
import app.entrypoint.DashboardEntryPoints
import di3.AppModules as AppModules3
import broadcast.systemModule
import i4.FeatureStarter
import app.startup2.PackageUpdateTask
import app.startup3.FeaturesStarter
import app.packageupdate.UpdateTaskHandler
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
        AicoreUpdateHandler(entryManager = get())
    } binds arrayOf(AppContext::class, BroadcastTarget::class, PackageReplacedListener::class)

    factory {
        // Each get() is resolved at creation, so a CarrierChecker definition must exist in the
        // combined modules.
        DashboardEntryPoints(
            context = androidContext(),
            cwaFeatureAction = get(),
            isJapanDevice = get()
        )
    }

    factory {
        FeaturesStarter(featuresLoader = get())
    } bind FeatureStarter::class

    factory {
        PackageUpdateTask(featuresLoader = get())
    } binds arrayOf(UpdateTaskHandler::class, BroadcastTarget::class)

    /* startup: app.welvozo.WelvoZoAction is defined in broadcast.systemModule

    // Bound to Action2, so anything requesting Action2 receives this class.
    factory {
        WelvoZoAction(context = androidContext(), lanneRoChecker = get())
    } bind Action2::class
    */
}

object AppServiceModules {
// All modules combined, in loading order.
val services = listOf(ServiceModules, systemModule) + AppModules3.getModules()
    // Not loaded: modules.DataModules (broadcast.systemModule registers SystemEventTask and
    // SearchEntryPoints) and app.di.features2.FeatureModules.featureModule (app.launch.dashboardModule
    // registers the three app.feature2 classes); a second registration would override the first.
    // Not loaded either: app.di6.modules (app.launch.dashboardModule registers its view models).
}
