/*
 * Renders SketchToImageActivity on a fixed 360x640dp xhdpi screen, with Koin holding the sketch
 * module, the test generation source, two preference stores and UsageAnalyticsViewModel, and
 * drives the canvas with synthetic touches from drawStroke. The single test walks one ordered
 * path. Generate starts disabled, a stroke enables it, and undo and redo toggle it. A coloured
 * stroke keeps its colour through a history replay. Generate then opens the legal disclaimer, and
 * its first button records acceptance in ContentRepository. Each step relies on the canvas and
 * history the previous step left, so reordering or removing one changes what the later assertions
 * see.
 */
package com.motorola.welvozo.sketchtoimage

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.analytics3.LongPreferenceStore
import app.analytics3.TextPreferenceStore
import app.feature.CacheService
import app.feature.DefaultFeatureToggles
import app.interaction.StiInteractionDataSource
import app.sketchimage.sketchToImageModule
import app.sketchimage.viewmodel.UsageAnalyticsViewModel
import com.google.android.material.button.MaterialButton
import com.motorola.welvozo.R
import com.motorola.welvozo.sketchtoimage.presentation.activity.SketchToImageActivity
import com.motorola.welvozo.sketchtoimage.presentation.component.SketchCanvas
import com.motorola.welvozo.sketchtoimage.presentation.dialog.SketchToImageLegalDisclaimerDialog
import content.ContentRepository
import imagegeneration.ImageGenerationDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SketchToImageScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startDi() {
        app.setTheme(R.style.Theme_WelvoZo)
        stopKoin()
        startKoin {
            androidContext(app)
            modules(sketchToImageModule, module {
                single<CacheService> { DefaultFeatureToggles() }
                single<ImageGenerationDataSource> { SketchGenerationTestSource(app) }
                // The preference stores and view model are added here for the screen; get(), get()
                // resolves the view model's two dependencies by type from this graph.
                single { LongPreferenceStore(app) }
                single { TextPreferenceStore(app) }
                viewModel { UsageAnalyticsViewModel(get(), get()) }
            })
        }
    }

    @After
    fun stopDi() = stopKoin()

    @Test
    fun drawingEnablesGenerateAndGenerateAsksForTheTermsFirst() {
        // Marked before the activity is built, so the seen state is already stored when the screen
        // starts.
        val seen: StiInteractionDataSource = org.koin.java.KoinJavaComponent.get(StiInteractionDataSource::class.java)
        seen.markOnboardingSeen()
        val activity = Robolectric.buildActivity(SketchToImageActivity::class.java, Intent("com.motorola.welvozo.ACTION_SKETCH_WITH_AI")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val canvas = activity.findViewById<SketchCanvas>(R.id.sketchCanvas)!!
        val generate = activity.findViewById<MaterialButton>(R.id.materialButton)!!
        // Nothing drawn yet, so generate starts disabled.
        assertEquals(false, generate.isEnabled)
        // the screen opens in erase mode (see setDrawMode); the pen button selects drawing
        activity.findViewById<View>(R.id.buttonFive)!!.performClick()
        // Coordinates are in the canvas view's own pixels.
        drawStroke(canvas, 40f, 40f, 500f, 600f)
        assertEquals(true, generate.isEnabled)

        // undo takes the stroke away and the button is disabled again; redo brings it back
        activity.findViewById<View>(R.id.imageThree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Undo removed the only stroke, leaving no drawing behind to generate from.
        assertEquals(false, generate.isEnabled)
        activity.findViewById<View>(R.id.imageTwo)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, generate.isEnabled)

        // a stroke in a picked colour keeps it when another pick follows and the history is replayed
        activity.findViewById<View>(R.id.radioFour)!!.performClick()
        drawStroke(canvas, 300f, 300f, 500f, 300f)
        activity.findViewById<View>(R.id.radioSix)!!.performClick()
        activity.findViewById<View>(R.id.imageThree)!!.performClick()
        activity.findViewById<View>(R.id.imageTwo)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The point (400, 300) lies on the stroke drawn from (300, 300) to (500, 300). That stroke
        // was drawn after picking radioFour, and radioSix was only picked afterwards. After undo
        // and redo replay the history, the pixel must still hold brush colour four.
        assertEquals(app.getColor(R.color.brush_color_four), canvas.sketch!!.getPixel(400, 300))

        // terms not yet accepted: generate opens the legal disclaimer, accepting it records them
        generate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.sketch_nav_host) as NavHostFragment
        // single() fails unless exactly one disclaimer dialog is present in the nav host.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<SketchToImageLegalDisclaimerDialog>().single()
        (dialog as DialogFragment).dialog!!.findViewById<View>(R.id.firstButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ContentRepository(app).isStiEnabled())
    }
}

/** A finger drawn across [view] from one point to another, in ten moves. */
internal fun drawStroke(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
    // All events share the down time t; the moves are stamped 10 ms apart and the release comes at
    // t + 200.
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0))
    // Ten evenly spaced moves; for example, from x = 40 to 500 the first move lands at 40 + 460 *
    // 1 / 10 = 86.
    for (step in 1..10) {
        val x = fromX + (toX - fromX) * step / 10
        val y = fromY + (toY - fromY) * step / 10
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y, 0))
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0))
    // Idles the main looper so that redraws or state updates posted by the touch handling run
    // before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}
