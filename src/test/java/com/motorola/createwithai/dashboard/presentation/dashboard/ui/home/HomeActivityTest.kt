package com.motorola.createwithai.dashboard.presentation.dashboard.ui.home

import android.app.Activity
import android.content.Intent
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

    @Test
    fun firstRunEndsOnTheDashboardGridAndACardStartsItsFeature() {
        // The other areas' feature providers are not in the build yet: two stand for them.
        loadKoinModules(module {
            factory<AppInitializer2>(named("about")) { object : AppInitializer2 {
                override suspend fun initialize() = feature("ABOUT", true, 1, "com.motorola.welvozo.ACTION_ABOUT")
            } }
            factory<AppInitializer2>(named("off")) { object : AppInitializer2 {
                override suspend fun initialize() = feature("OFF", false, 0, "com.motorola.welvozo.ACTION_MAIN")
            } }
        })
        StandIns.register(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val (_, cta) = start(launcher)
        val (_, main) = start(cta!!) { it.findViewById<View>(R.id.button_first)!!.performClick() }
        val (_, onboard) = start(main!!)
        val (_, dashboard) = start(onboard!!) { it.findViewById<View>(R.id.item_action_button)!!.performClick() }

        // The start-up providers' features, as the FeatureDataSource holds them.
        val saved = runBlocking {
            withTimeout(5000) {
                GlobalContext.get().get<FeatureDataSource>().getFeatures()
                    .first { list -> listOf("ABOUT", "OFF").all { id -> list.any { it?.featureId == id } } }
            }
        }
        val (home, _) = start(dashboard!!)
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
