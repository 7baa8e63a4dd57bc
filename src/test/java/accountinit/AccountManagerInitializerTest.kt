package accountinit

import account2.AccountManager
import android.app.Activity
import android.os.Looper
import com.lenovo.lsf.lenovoid.LsfAccountStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/**
 * From the app's start: the first activity's start-up sets up the account manager, which reads
 * the account app's state and then follows its status broadcasts.
 */
@RunWith(RobolectricTestRunner::class)
class AccountManagerInitializerTest {
    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theAppsStartUpMakesTheAccountManagerFollowTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        val manager = GlobalContext.get().get<AccountManager>()
        LsfAccountStore.signIn(app)
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing has set the manager up yet: the account app's broadcast goes unheard.
        assertFalse(manager.loggedIn.value)

        Robolectric.buildActivity(Activity::class.java).create()
        pumpUntil { manager.loggedIn.value }
        assertTrue(manager.loggedIn.value)

        LsfAccountStore.signOut(app)
        pumpUntil { !manager.loggedIn.value }
        assertFalse(manager.loggedIn.value)
    }
}
