/*
 * After StandIns.register, the AI capabilities are set so that image_studio is on and
 * playlist_studio is off. The test then broadcasts BOOT_COMPLETED and polls for up to ten seconds.
 * It passes once ModalActivity and SettingsActivity both report COMPONENT_ENABLED_STATE_DISABLED.
 */
package app.wellaren

import aicore.AiCoreStandInSettings
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.os.Looper
import com.motorola.welvozo.lorrelix.presentation.ui.modal.ModalActivity
import com.motorola.welvozo.lorrelix.presentation.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/** From the app's start: with the AI service saying playlist off, a boot leaves the playlist modal and its settings disabled. */
@RunWith(RobolectricTestRunner::class)
class PackageEventHandlerTest {
    @Test
    fun bootDisablesThePlaylistEntryPointsWhenThePlaylistIsOff() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        // Set before the broadcast so the boot handling reads these entries; the third value of
        // each triple is the on or off flag.
        AiCoreStandInSettings.capabilities = listOf(
            Triple("image_studio", "Create With AI", true),
            Triple("playlist_studio", "Magic Playlist", false),
        )
        val components = listOf(ModalActivity::class.java, SettingsActivity::class.java).map { ComponentName(app, it) }
        // A set of both states equals the single-element DISABLED set only when both components
        // are disabled; any other state adds or changes an element.
        fun states() = components.map { app.packageManager.getComponentEnabledSetting(it) }.toSet()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        val end = System.currentTimeMillis() + 10_000
        while (states() != setOf(COMPONENT_ENABLED_STATE_DISABLED) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(setOf(COMPONENT_ENABLED_STATE_DISABLED), states())
    }
}
