package app.suggestions

import domain.DataSourceA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.StandIns
import standins.SystemStandIns
import texttoimage.TextToImageKoin

/**
 * From the app's start: LaunchPad's suggestions row (DataSourceA.getSuggestions, which asks every
 * registered suggestion provider) holds the text-to-image and text-to-sticker suggestions that the
 * assistant stand-in made from the actions they asked it for.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchPadSuggestionsTest {
    @Test
    fun suggestionsAreTheAssistantsAnswersToEachFeaturesAction() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.register(app)

        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val emitted = GlobalScope.async(Dispatchers.IO) { GlobalContext.get().get<DataSourceA>().getSuggestions().toList() }
        TextToImageKoin.pumpUntil { emitted.isCompleted }

        val prompts = runBlocking { emitted.await() }.last().associate { suggestion ->
            suggestion.featureKey to (suggestion.extras["com.motorola.welvozo.NM_TTI_PROMPT"] ?: suggestion.extras["com.motorola.welvozo.NM_TTS_PROMPT"])
        }
        assertEquals(mapOf("TEXT_TO_IMAGE" to "an image", "TEXT_TO_STICKER" to "a sticker"), prompts)
        assertEquals(listOf("", ""), SystemStandIns.nextMove.searchTerms)
    }
}
