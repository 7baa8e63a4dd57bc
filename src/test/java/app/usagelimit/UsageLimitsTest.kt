/*
 * Checks the Fragment extension checkUsageLimits with 0 and with 50 remaining. At zero it adds
 * UsageLimitDialogFragment as a child, leaves the generate lambda unrun, and its confirm button
 * starts an activity in the energy-centre package. With 50 it runs the lambda and shows no dialog.
 * Koin is restarted around each test with textToImageModule only.
 */
package app.usagelimit

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.motorola.welvozo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import texttoimage.textToImageModule

/** The credit check before a generation: generating with the allowance spent offers the energy centre instead. */
@RunWith(RobolectricTestRunner::class)
class UsageLimitsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun koin() {
        // Clears any graph the Application or an earlier test left, since startKoin throws when
        // one is already running.
        stopKoin()
        startKoin { androidContext(app); modules(textToImageModule) }
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * A bare Fragment is committed with commitNow to a set-up AppCompatActivity. It is attached
     * and owns a childFragmentManager before checkUsageLimits uses it.
     */
    private fun hostFragment(): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, "host").commitNow() }
    }

    @Test
    fun spentAllowanceShowsTheDialogAndItsButtonOpensTheEnergyCentre() {
        val host = hostFragment()
        var generated = false
        host.checkUsageLimits(0L, null) { generated = true }
        // The dialog goes in through a child transaction; executing it now lets the following
        // lookups find it.
        host.childFragmentManager.executePendingTransactions()

        val dialog = host.childFragmentManager.fragments.filterIsInstance<UsageLimitDialogFragment>().single()
        val view = dialog.requireView()
        assertEquals(app.getString(R.string.usage_limit_dialog2_buy_credits_title), view.findViewById<TextView>(R.id.usage_limit_title)!!.text)
        view.findViewById<TextView>(R.id.usage_limit_confirm)!!.performClick()

        assertFalse(generated)
        // nextStartedActivity is the intent the confirm click launched, and only its package is
        // checked.
        assertEquals("com.lenovo.menu_assistant", shadowOf(app).nextStartedActivity.`package`)
    }

    @Test
    fun enoughCreditsGenerateWithoutADialog() {
        val host = hostFragment()
        var generated = false
        host.checkUsageLimits(50L, null) { generated = true }
        host.childFragmentManager.executePendingTransactions()
        assertTrue(generated)
        assertTrue(host.childFragmentManager.fragments.none { it is UsageLimitDialogFragment })
    }
}
