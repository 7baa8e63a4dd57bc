package com.motorola.createwithai.dashboard.presentation.dashboard.ui.home

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.motorola.welvozo.R
import di.codes.FeatureDataSource
import feature.launchpad.LaunchpadFeature
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import provider.AppInitializer2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandIns

/** From the launcher: terms → Agree → onboarding → Continue → the dashboard grid; a card tap starts its feature. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the activity of this app that takes [intent], runs [act] on it and returns the intent it started. */
    private fun start(intent: Intent, act: (Activity) -> Unit = {}): Pair<Activity, Intent?> {
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        act(activity)
        shadowOf(Looper.getMainLooper()).idle()
        return activity to shadowOf(activity).nextStartedActivity
    }

    private fun feature(id: String, enabled: Boolean, position: Int, action: String) = LaunchpadFeature(
        enabled, id, "a_$id", R.string.about_title, position, android.R.drawable.ic_menu_info_details, null,
        app.packageName, action, position, null, null, null
    )

    /** Launcher → terms → Agree → onboarding → Continue: the intent that opens the dashboard. */
    private fun firstRun(): Intent {
        StandIns.register(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val (_, cta) = start(launcher)
        val (_, main) = start(cta!!) { it.findViewById<View>(R.id.button_first)!!.performClick() }
        val (_, onboard) = start(main!!)
        return start(onboard!!) { it.findViewById<View>(R.id.item_action_button)!!.performClick() }.second!!
    }

    @Test
    fun drawerItemsFireTheirIntentsWhenTheHelpAppTakesThem() {
        for (action in listOf("com.motorola.help.VIEW_HELP", "com.motorola.help.ACTION_FEEDBACK")) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(action).setPackage("com.motorola.help"), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.motorola.help"; name = action }
            })
        }
        val (home, _) = start(firstRun())
        val started = listOf(R.id.about_btn, R.id.help_btn, R.id.feedback_btn).map { id ->
            home.findViewById<View>(id)!!.performClick()
            shadowOf(home).nextStartedActivity?.action
        }
        assertEquals(listOf("com.motorola.welvozo.ACTION_ABOUT", "com.motorola.help.VIEW_HELP", "com.motorola.help.ACTION_FEEDBACK"), started)
    }

    @Test
    fun firstRunEndsOnTheDashboardGridAndACardStartsItsFeature() {
        // Two test features beside the start-up providers' own: one enabled, one not.
        loadKoinModules(module {
            factory<AppInitializer2>(named("about")) { object : AppInitializer2 {
                override suspend fun initialize() = feature("ABOUT", true, 1, "com.motorola.welvozo.ACTION_ABOUT")
            } }
            factory<AppInitializer2>(named("off")) { object : AppInitializer2 {
                override suspend fun initialize() = feature("OFF", false, 0, "com.motorola.welvozo.ACTION_MAIN")
            } }
        })
        val dashboard = firstRun()

        // The start-up providers' features, as the FeatureDataSource holds them.
        val saved = runBlocking {
            withTimeout(5000) {
                GlobalContext.get().get<FeatureDataSource>().getFeatures()
                    .first { list -> listOf("ABOUT", "OFF").all { id -> list.any { it?.featureId == id } } }
            }
        }
        val (home, _) = start(dashboard)
        assertTrue(home is HomeActivity)
        val grid = home.findViewById<RecyclerView>(R.id.recycler_view)!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 720, 1280)
        // Only the enabled features get a card.
        assertEquals(saved.count { it?.isEnabled == true }, grid.adapter!!.itemCount)
        val about = (grid.adapter as app.ui.features.FeatureAdapter).currentList.indexOfFirst { it.featureId == "ABOUT" }
        grid.findViewHolderForAdapterPosition(about)!!.itemView.performClick()
        assertEquals("com.motorola.welvozo.ACTION_ABOUT", shadowOf(home).nextStartedActivity.action)
    }
}
