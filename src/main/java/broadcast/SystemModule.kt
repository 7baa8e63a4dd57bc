package broadcast

import action.Action2
import analytics.UsageLogger
import app.actions.manager.ActionInvoker
import app.actions.manager.FeatureActionsManager
import app.analytics2.AnalyticsDataManager
import app.analytics2.AnalyticsJobScheduler
import app.analytics2.AnalyticsLifecycleReceiver
import app.analytics2.AnalyticsTimeControl
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import app.broadcast.BroadcastDispatcher
import app.broadcast.BroadcastRegistry
import app.broadcast2.PackageReplacedListener
import app.broadcast3.BroadcastTarget
import app.broadcast3.PackageBroadcaster
import app.checkin.CheckinTracker
import app.codes.DailyStatsStore
import app.codes.LorreLixStore
import app.evdemex.ActionJsonParser
import app.evdemex.InvokeExceptionMapper
import app.evdemex.ParametersMapper
import app.receiver.PackageUpdateReceiver
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import synotro.SynoTroClient

/**
 * Koin definitions of the system side: the boot, app-update, package-change and locale
 * dispatchers with their listeners, the daily usage check-in, and the assistant's app actions.
 */
val systemModule = module {
    // Dispatchers: each receives every listener registered under its type.
    factory { BroadcastSender(getAll<AppContext>()) }
    factory { app.broadcast2.BroadcastDispatcher(getAll<PackageReplacedListener>()) }
    factory { BroadcastDispatcher(getAll<BroadcastRegistry>()) }
    single { PackageBroadcaster(getAll<BroadcastTarget>()) }

    // Listeners.
    factory { AnalyticsLifecycleReceiver(get()) } binds arrayOf(AppContext::class, PackageReplacedListener::class)
    factory { PackageUpdateReceiver(get()) } binds
        arrayOf(AppContext::class, PackageReplacedListener::class, BroadcastTarget::class)

    // App actions of the system assistant.
    factory { FeatureActionsManager(SynoTroClient.getInstance(androidContext(), null), getAll<Action2>()) }
    factory { ActionJsonParser() }
    factory { InvokeExceptionMapper() }
    factory { ParametersMapper() }
    factory { ActionInvoker(get(), get(), getAll<Action2>()) }

    // Usage counters and the daily check-in.
    single { LongPreferenceStore(androidContext()) }
    single { TextPreferenceStore(androidContext()) }
    single { DailyStatsStore(androidContext()) }
    single { LorreLixStore(androidContext()) }
    single { UsageLogger(get(), get()) }
    single { CheckinTracker(androidContext()) }
    single { AnalyticsTimeControl(get()) }
    single { AnalyticsDataManager(get(), get(), get(), get()) }
    single { AnalyticsJobScheduler(androidContext(), get(), get(), get()) }
}
