/*
 * Drives TextToImageViewModel from an activity through the graph TextToImageKoin starts. One test
 * picks the portrait ratio and checks the four images written behind the file provider. The other
 * spends the allowance and expects the usage-limit status. Each test starts Koin itself and the
 * @After stops it, so no graph carries into the next test. Both wait with
 * TextToImageKoin.pumpUntil until the status leaves Generating.
 */
package app.texttoimage

import android.app.Application
import android.net.Uri
import android.graphics.BitmapFactory
import androidx.activity.ComponentActivity
import aicore.AiCoreStandInSettings
import app.generation.ui.GenerationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import texttoimage.TextToImageKoin

/** A prompt with a style and a ratio becomes images, through the view model and its repositories. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextToImageViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun promptStyleAndRatioBecomeCachedImages() {
        TextToImageKoin.start(app)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = activity.getViewModel<TextToImageViewModel>()

        // The ratios are read from getRatiosLiveData right after this, so the reload has to have
        // posted them by then.
        viewModel.reloadOptions(reload = true)
        // first throws if no ratio has the analytics key portrait, failing the test before any
        // generation.
        val portrait = viewModel.getRatiosLiveData().value!!.first { it.analyticsKey == "portrait" }
        viewModel.updateSelectedRatio(portrait)
        // The padding is trimmed on the way in: the outputs' description is asserted without the
        // outer spaces.
        viewModel.generateImageWithPrompt("  a red bicycle on a beach ")
        TextToImageKoin.pumpUntil { viewModel.getStatusLiveData().value != GenerationStatus.Generating }

        assertEquals(GenerationStatus.Success, viewModel.getStatusLiveData().value)
        val outputs = viewModel.getOutputsLiveData().value!!
        assertEquals("a red bicycle on a beach", outputs.description)
        assertEquals(4, outputs.imageResults.size)
        val first = Uri.parse(outputs.imageResults.first().imageUri)
        // Results come back as content uris under the app's file provider authority, which is why
        // they are opened through the content resolver.
        assertEquals("com.motorola.welvozo.fileprovider", first.authority)
        val image = app.contentResolver.openInputStream(first)!!.use { BitmapFactory.decodeStream(it) }
        // Decoding the stored file checks that its pixel size matches the portrait ratio's width
        // and height.
        assertEquals(portrait.size.width to portrait.size.height, image.width to image.height)
    }

    @Test
    fun spentAllowanceEndsInTheUsageLimitStatus() {
        TextToImageKoin.start(app)
        // With an allowance of zero the generation is expected to end in Failure.UsageLimit
        // instead of Success.
        AiCoreStandInSettings.allowance = 0
        val viewModel = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().getViewModel<TextToImageViewModel>()

        viewModel.reloadOptions()
        viewModel.generateImageWithPrompt("a red bicycle on a beach")
        TextToImageKoin.pumpUntil { viewModel.getStatusLiveData().value != GenerationStatus.Generating }

        assertEquals(GenerationStatus.Failure.UsageLimit, viewModel.getStatusLiveData().value)
    }
}
