package com.motorola.welvozo.sketchtoimage

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.feature.CacheService
import app.feature.DefaultFeatureToggles
import app.generation.ImageStyle
import app.model.ModerationError
import app.sketchimage.sketchToImageModule
import app.sketchimage.viewmodel.SketchEditorViewModel
import com.motorola.welvozo.sketchtoimage.presentation.component.SketchCanvas
import imagegeneration.ImageGenerationDataSource
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import utils.toByteArray

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SketchToImageJobTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var source: SketchGenerationTestSource

    @Before
    fun startDi() {
        source = SketchGenerationTestSource(app)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(sketchToImageModule, module {
                single<CacheService> { DefaultFeatureToggles() }
                single<ImageGenerationDataSource> { source }
            })
        }
    }

    @After
    fun stopDi() = stopKoin()

    private fun drawStroke(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
        for (step in 1..10) {
            val x = fromX + (toX - fromX) * step / 10
            val y = fromY + (toY - fromY) * step / 10
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0))
    }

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
        assertEquals(null, source.receivedSketch)
    }
}
