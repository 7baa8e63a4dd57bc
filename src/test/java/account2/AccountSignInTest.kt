/*
 * Runs a full sign-up and sign-out round trip through the account manager on a SessionRig,
 * checking the logged-in flag, the session info and the current account id at each stage. Sign-out
 * goes through the account app's settings activity, and the test presses that activity's sign-out
 * button itself.
 */
package account2

import android.app.Application
import app.account.AccountResult
import app.session.SessionRig
import backend.AccountHosts
import com.lenovo.lsf.lenovoid.ui.AccountSettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import accountinit.AccountEventListener

@RunWith(RobolectricTestRunner::class)
class AccountSignInTest {
    private val rig = SessionRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun signInGivesTheAccountAndItsTokenAndSignOutEndsIt() = runBlocking {
        val manager = rig.accountManager
        // The event listener is initialised before sign-up so the account change can reach the
        // manager, and rig.idle() then runs the queued main-thread work.
        rig.koin.get<AccountEventListener>().init()
        assertFalse(manager.loggedIn.value)
        assertEquals(AccountResult.NotLoggedIn, manager.getSessionInfo())

        assertTrue(manager.signUp(rig.app))
        rig.idle()
        assertTrue(manager.loggedIn.value)
        val session = (manager.getSessionInfo() as AccountResult.Success).sessionInfo
        assertEquals("owner@device.example", session.email)
        assertTrue(session.token.isNotBlank())
        assertEquals(session.userId, manager.currentAccountId())

        // After signOut the manager is checked only once the settings activity it started has had
        // its button clicked and the looper has idled.
        manager.signOut()
        val intent = shadowOf(rig.app).nextStartedActivity
        assertEquals(AccountHosts.SETTINGS_ACTIVITY, intent.component?.className)
        Robolectric.buildActivity(AccountSettingActivity::class.java, intent).setup().get().signOutButton.performClick()
        rig.idle()
        assertFalse(manager.loggedIn.value)
        assertEquals(AccountResult.NotLoggedIn, manager.getSessionInfo())
    }
}
