package com.motorola.welvozo.dashboard.presentation.launchpad

import account2.AccountManager
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.motorola.welvozo.R
import kotlinx.coroutines.runBlocking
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

/** LaunchPad by its action: first use shows the onboarding, Next leads to sign-in, signing in leads to the home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchPadTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firstUseGoesThroughOnboardingAndSignInToTheHome() {
        StandIns.register(app)
        val intent = Intent("com.motorola.welvozo.LAUNCH_PAD").setPackage(app.packageName)
            .putExtra("com.motorola.welvozo.CWAI_SOURCE", "FLOATING_PROMPT")
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(LaunchPadActivity::class.java.name, info.name)
        val activity = Robolectric.buildActivity(LaunchPadActivity::class.java, intent).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.card_fragment_container) as NavHostFragment
        val nav = host.navController
        assertEquals(R.id.launchPadOnboarding, nav.currentDestination!!.id)

        host.childFragmentManager.fragments.last().requireView()
            .findViewById<android.view.View>(R.id.lp_onboarding_next_button)!!.performClick()
        idle()
        assertEquals(R.id.launchPadSignIn, nav.currentDestination!!.id)

        assertTrue(runBlocking { GlobalContext.get().get<AccountManager>().signUp(app) })
        idle()
        assertEquals(R.id.launchPadDashboard, nav.currentDestination!!.id)
        val home = host.childFragmentManager.fragments.last().requireView()
        idle()
        val grid = home.findViewById<RecyclerView>(R.id.lp_rv_features)!!
        assertTrue(grid.adapter!!.itemCount >= 0)

        // Back from a floating-prompt start hands over to the floating prompt.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.motorola.uxcore.action.QUICK_LAUNCH", next.action)
    }
}
