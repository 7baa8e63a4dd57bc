package app.texttoimage

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import app.generation.ui.GenerationStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import texttoimage.TextToImageKoin

/** J05: a prompt with a style and a ratio becomes images, through the view model and its repositories. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class TextToImageViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun promptStyleAndRatioBecomeCachedImages() {
        val boundary = TextToImageKoin.start(app)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = activity.getViewModel<TextToImageViewModel>()

        viewModel.reloadOptions(reload = true)
        val portrait = viewModel.getRatiosLiveData().value!!.first { it.analyticsKey == "portrait" }
        viewModel.updateSelectedRatio(portrait)
        viewModel.generateImageWithPrompt("  a red bicycle on a beach ")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(GenerationStatus.Success, viewModel.getStatusLiveData().value)
        assertEquals("a red bicycle on a beach", boundary.prompts.single().first)
        assertEquals(portrait.size.width to portrait.size.height, boundary.prompts.single().second.let { it.width to it.height })
        val outputs = viewModel.getOutputsLiveData().value!!
        assertEquals(4, outputs.imageResults.size)
        val first = Uri.parse(outputs.imageResults.first().imageUri)
        assertEquals("com.motorola.welvozo.fileprovider", first.authority)
        assertTrue(app.contentResolver.openInputStream(first)!!.use { it.readBytes() }.isNotEmpty())
    }
}
