/*
 * Starts Koin with only the dashboard module, saves features through FeatureDataSource and reads
 * them back through HomeViewModel. The grid check covers the filtering and ordering of the saved
 * features. The help check shows that getHelpIntent stays null until the package manager can
 * resolve the help intent.
 */
package app.features

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import app.launch.dashboardModule
import di.codes.FeatureDataSource
import feature.launchpad.LaunchpadFeature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Dashboard grid: the enabled features the start-up providers saved, by position; drawer help only with a taker. */
@RunWith(RobolectricTestRunner::class)
class DashboardFeaturesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun koin() {
        // Any container left by an earlier test is stopped first, because Koin's startKoin throws
        // when one is already running.
        stopKoin()
        startKoin { androidContext(app); modules(dashboardModule) }
    }

    @After
    fun stop() = stopKoin()

    private fun feature(id: String, enabled: Boolean, position: Int) = LaunchpadFeature(
        enabled, id, "a_$id", android.R.string.ok, position, android.R.drawable.ic_menu_edit, null,
        app.packageName, "com.motorola.welvozo.ACTION_$id", position, null, null, null
    )

    @Test
    fun gridShowsEnabledFeaturesInOrderAndHelpNeedsATaker() {
        val koin = GlobalContext.get()
        // The list mixes out-of-order enabled features, a disabled one at position 0 and a null
        // entry; only CANVAS (1) then STICKER (2) should remain.
        koin.get<FeatureDataSource>().saveFeatures(
            listOf(feature("STICKER", true, 2), feature("CANVAS", true, 1), feature("AVATAR", false, 0), null)
        )
        val home = koin.get<HomeViewModel>()
        home.loadFeatures()
        // The loaded features reach the LiveData only after the main looper runs its posted work.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("CANVAS", "STICKER"), home.features.value!!.map { it.featureId })

        assertNull(home.getHelpIntent())
        val help = Intent("com.motorola.help.VIEW_HELP").setPackage("com.motorola.help")
        // Once a resolver for the help intent is registered, getHelpIntent returns an intent
        // carrying the topic extra.
        shadowOf(app.packageManager).addResolveInfoForIntent(help, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.motorola.help"; name = "Help" }
        })
        assertEquals("help_url_moto_app", home.getHelpIntent()!!.getStringExtra("topic"))
    }
}
