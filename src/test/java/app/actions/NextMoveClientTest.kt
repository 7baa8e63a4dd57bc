package app.actions

import android.app.Application
import android.os.Looper
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SecureSettings
import standins.SystemStandIns

@RunWith(RobolectricTestRunner::class)
class NextMoveClientTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun suggestionsComeFromTheAssistantInTheAiLanguage() {
        SystemStandIns.register(app)
        Settings.Secure.putString(app.contentResolver, "moto_ai_lang", "fr")

        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val suggestions = GlobalScope.async(Dispatchers.IO) {
            NextMoveClient(app, SecureSettings(app)).getSuggestions().first()
        }
        val end = System.currentTimeMillis() + 5_000
        while (!suggestions.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val themes = runBlocking { suggestions.await() }
        // single() also fails the test if the client sent more or fewer than one search term.
        val term = SystemStandIns.nextMove.searchTerms.single()
        assertTrue(term, term.contains("written in French"))
        assertTrue(themes.toString(), themes.isNotEmpty() && themes.all { it.endsWith("(French)") })
        assertEquals(themes, themes.distinct())
    }
}
