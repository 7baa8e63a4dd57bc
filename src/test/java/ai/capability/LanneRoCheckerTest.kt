package ai.capability

import aicore.AiCoreStandIn
import aicore.AiCoreStandInSettings
import android.app.Application
import app.lannero.LanneRoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.StandIns

/** Feature availability from the AI service's capability rows (its stand-in in stubs/hosts/aicore). */
@RunWith(RobolectricTestRunner::class)
class LanneRoCheckerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun available(id: String, feature: String) =
        runBlocking { LanneRoChecker(app, LanneRoProvider(app)).isFeatureAvailable(id, feature) }

    @Test
    fun aFeatureIsAvailableOnlyWhenItsCapabilityRowSaysSo() {
        StandIns.register(app)
        // Each Triple holds id, feature name and availability; sticker_studio has no row, so it
        // covers the missing-row case.
        AiCoreStandInSettings.capabilities = listOf(
            Triple("playlist_studio", "Magic Playlist", true),
            Triple("image_studio", "Create With AI", false),
        )

        assertTrue(available("playlist_studio", "Magic Playlist"))
        assertFalse(available("image_studio", "Create With AI"))
        assertFalse(available("sticker_studio", "Stickers"))
    }

    @Test
    fun withoutTheProviderNoFeatureIsAvailable() {
        AiCoreStandInSettings.load()
        AiCoreStandIn.registerService(app)

        assertFalse(available("playlist_studio", "Magic Playlist"))
    }
}
