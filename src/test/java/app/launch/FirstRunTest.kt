/*
 * Walks the first-run flow by resolving each started intent to this app's activity, running that
 * activity and reading the next intent it starts, so the chain follows the manifest's intent
 * filters. Agree and Continue are clicked by view id. A final launch checks that, once this run is
 * complete, the router goes straight to the dashboard.
 */
package app.launch

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.motorola.welvozo.R
import com.motorola.welvozo.dashboard.presentation.onboard.ui.OnBoardingRouterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** First run: router → terms → Agree → router → onboarding → Continue → dashboard; then straight to the dashboard. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun koin() {
        stopKoin()
        startKoin { androidContext(app); modules(dashboardModule) }
    }

    @After
    fun stop() = stopKoin()

    /** Starts the activity of this app that takes [intent] and returns it with the intent it started. */
    private fun start(intent: Intent, act: (Activity) -> Unit = {}): Intent {
        // The !! fails the test when no activity in the manifest takes the intent.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        // Setting the class makes the intent explicit, so buildActivity runs exactly the activity
        // that was resolved.
        intent.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup().get()
        // Idling lets work posted during setup finish before act clicks anything.
        shadowOf(Looper.getMainLooper()).idle()
        act(activity)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun firstRunGoesThroughTermsAndOnboardingThenStraightToTheDashboard() {
        val launcher = Intent(app, OnBoardingRouterActivity::class.java).putExtra("from", "launcher")
        val cta = start(launcher)
        assertEquals("com.motorola.welvozo.ACTION_CTA", cta.action)
        // The router passes the launcher's from extra through unchanged to the terms screen.
        assertEquals("launcher", cta.getStringExtra("from"))

        val main = start(cta) { it.findViewById<android.view.View>(R.id.button_first)!!.performClick() }
        assertEquals("com.motorola.welvozo.ACTION_MAIN", main.action)

        val onboard = start(main)
        assertEquals("com.motorola.welvozo.ACTION_ONBOARD", onboard.action)

        val dashboard = start(onboard) { it.findViewById<android.view.View>(R.id.item_action_button)!!.performClick() }
        assertEquals("com.motorola.welvozo.ACTION_DASHBOARD", dashboard.action)
        // The dashboard action must resolve to HomeActivity by its full class name, so the check
        // covers the manifest mapping as well as the action.
        assertEquals(
            "com.motorola.createwithai.dashboard.presentation.dashboard.ui.home.HomeActivity",
            app.packageManager.resolveActivity(dashboard, 0)!!.activityInfo.name
        )

        // Intent(launcher) copies the launcher intent; with terms agreed and onboarding continued
        // earlier in this test, the router now starts the dashboard directly.
        assertEquals("com.motorola.welvozo.ACTION_DASHBOARD", start(Intent(launcher)).action)
    }
}
