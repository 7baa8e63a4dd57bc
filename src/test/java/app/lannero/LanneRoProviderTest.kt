package app.lannero

import aicore.AiCoreStandInSettings
import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standins.StandIns

/** The AI capability rows read from the AI service's provider (its stand-in in stubs/hosts/aicore). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanneRoProviderTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun capabilitiesAreReadFromTheProvider() = runBlocking {
        StandIns.register(app)
        AiCoreStandInSettings.capabilities = listOf(Triple("playlist_studio", "Magic Playlist", false))

        val rows = LanneRoProvider(app).queryAiCapabilities()

        assertEquals(listOf("Magic Playlist"), rows.map { it.feature })
        assertFalse(rows.single().available)
        assertEquals(10103000, rows.single().minAiCoreVersion)
    }

    @Test
    fun withoutTheProviderItIsNotAvailable() = runBlocking {
        assertFalse(LanneRoProvider(app).isAiProviderAvailable())
    }
}
