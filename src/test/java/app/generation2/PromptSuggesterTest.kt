/*
 * Signs in, takes TextToImageViewModel from a fully set-up activity and submits feedback on a
 * prompt. It then polls the main looper until generation has finished with an output present, and
 * checks the status and the output's description.
 */
package app.generation2

import android.os.Looper
import androidx.activity.ComponentActivity
import app.generation.ui.GenerationStatus
import app.texttoimage.TextToImageViewModel
import com.lenovo.lsf.lenovoid.LsfAccountStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standins.StandIns

/**
 * From the app's start: feedback on a text-to-image result goes to the system assistant, whose
 * new prompt is generated (the assistant stand-in makes it from the summary and data).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromptSuggesterTest {
    @Test
    fun feedbackBecomesTheAssistantsPromptAndIsGenerated() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        val viewModel = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().getViewModel<TextToImageViewModel>()
        viewModel.reloadOptions(reload = true)

        viewModel.submitFeedback("in watercolour", "a red bicycle")
        val end = System.currentTimeMillis() + 20_000
        // Polling continues while either the status is Generating or no output exists, so it ends
        // only when both are settled, or after 20 s, when the assertions report whatever state
        // remains.
        while ((viewModel.getStatusLiveData().value == GenerationStatus.Generating || viewModel.getOutputsLiveData().value == null) &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(GenerationStatus.Success, viewModel.getStatusLiveData().value)
        // The expected description is the prompt, then a comma, then the feedback: "a red bicycle"
        // + ", " + "in watercolour".
        assertEquals("a red bicycle, in watercolour", viewModel.getOutputsLiveData().value!!.description)
    }
}
