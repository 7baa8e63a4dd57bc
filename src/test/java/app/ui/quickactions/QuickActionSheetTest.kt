package app.ui.quickactions

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.generation.UsageLimits2
import app.generationapi.ImageGenerationService
import com.lenovo.lsf.lenovoid.ui.AccountSettingActivity
import com.motorola.createwithai.dashboard.presentation.dashboard.ui.home.HomeActivity
import com.motorola.welvozo.R
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standins.StandIns
import texttoimage.TextToImageKoin

/**
 * From the app's start, signed out, on the dashboard: the account sheet signs the device account in
 * through the account SDK stand-in; the dashboard and its drawer then show the account, and the
 * image service holds the usage the AI-service stand-in reports; signing out locks them again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QuickActionSheetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun signingInFromTheAccountSheetShowsTheAccountAndSigningOutLocksAgain() {
        StandIns.register(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent("com.motorola.welvozo.ACTION_DASHBOARD")).setup().get()
        val unlock = home.findViewById<View>(R.id.action_button)!!
        val email = home.findViewById<TextView>(R.id.sign_in_email)!!
        val limits = GlobalContext.get().get<ImageGenerationService>().getUsageLimitsFlow() as SharedFlow<UsageLimits2?>
        TextToImageKoin.pumpUntil { unlock.isShown }

        unlock.performClick()
        val sheet = home.supportFragmentManager.findFragmentByTag("login_bottom_sheet") as QuickActionSheet
        sheet.requireDialog().findViewById<Button>(R.id.decline_button)!!.performClick()
        TextToImageKoin.pumpUntil { email.text == "owner@device.example" && limits.replayCache.lastOrNull()?.totalUsages == 10L }

        assertEquals("owner@device.example", email.text)
        assertEquals("Signed in as owner@device.example", ShadowToast.getTextOfLatestToast())
        assertFalse(unlock.isShown)
        assertEquals(10L, limits.replayCache.last()!!.remainingUsages)

        // The header opens the account app's settings, where the user signs out.
        home.findViewById<View>(R.id.image_header)!!.performClick()
        val settings = shadowOf(app).nextStartedActivity
        Robolectric.buildActivity(AccountSettingActivity::class.java, settings).setup().get().signOutButton.performClick()
        TextToImageKoin.pumpUntil { unlock.isShown }

        assertEquals(app.getString(R.string.sign_in_prompt), home.findViewById<TextView>(R.id.sign_in_name)!!.text)
        assertFalse(email.isShown)
    }
}
