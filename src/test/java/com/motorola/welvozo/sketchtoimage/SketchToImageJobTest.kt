/*
 * Runs SketchEditorViewModel directly, with no activity, on a fresh Koin graph made of the sketch
 * module, a feature-toggle binding and a recording SketchGenerationTestSource. The test checks
 * that regenerating before any sketch exists fails with InvalidInput and that the data source is
 * never called. Koin is restarted for each test so the source starts with nothing recorded.
 */
package com.motorola.welvozo.sketchtoimage

import android.os.Looper
import app.feature.CacheService
import app.feature.DefaultFeatureToggles
import app.model.ModerationError
import app.sketchimage.sketchToImageModule
import app.sketchimage.viewmodel.SketchEditorViewModel
import imagegeneration.ImageGenerationDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SketchToImageJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var source: SketchGenerationTestSource

    @Before
    fun startDi() {
        source = SketchGenerationTestSource(app)
        // Stops any Koin already running first, since startKoin refuses to start while a global
        // instance exists.
        stopKoin()
        startKoin {
            androidContext(app)
            modules(sketchToImageModule, module {
                single<CacheService> { DefaultFeatureToggles() }
                // The same instance the test later inspects, so its receivedSketch reflects the
                // view model's calls.
                single<ImageGenerationDataSource> { source }
            })
        }
    }

    @After
    fun stopDi() = stopKoin()

    /**
     * Polls up to 10 s, idling the main looper every 10 ms, and returns silently if done never
     * turns true.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun withoutASketchGenerationIsRefusedAsInvalidInput() {
        val viewModel = get<SketchEditorViewModel>(SketchEditorViewModel::class.java)
        viewModel.init()
        viewModel.regenerate()
        awaitMain { viewModel.getErrors().value != null }
        assertEquals(ModerationError.InvalidInput, viewModel.getErrors().value)
        // Still null, so generateImage never ran: the refusal happens before the data source is
        // reached.
        assertEquals(null, source.receivedSketch)
    }
}
