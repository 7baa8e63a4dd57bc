package com.motorola.welvozo.sketchtoimage

import aicore.AiCoreStandInSettings
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import app.interaction.StiInteractionDataSource
import app.model.ModerationError
import app.sketchimage.viewmodel.SketchEditorViewModel
import com.lenovo.lsf.lenovoid.LsfAccountStore
import com.motorola.welvozo.R
import com.motorola.welvozo.sketchtoimage.presentation.activity.SketchToImageActivity
import com.motorola.welvozo.sketchtoimage.presentation.activity.SketchToImageRouter
import com.motorola.welvozo.sketchtoimage.presentation.component.SketchCanvas
import content.ContentRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import standins.StandIns
import texttoimage.TextToImageKoin

/**
 * Sketch to image from the app's start (the app's own Koin graph), signed in, on the stand-ins of
 * the AI service and the device account: the strokes drawn become the sketch the service draws its
 * images from, and a calling app gets the chosen image back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [SketchToImageFlowTest.RecordedGrants::class])
class SketchToImageFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** ContextImpl as Robolectric has it, and the URI read grants it is asked for. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    class RecordedGrants : ShadowContextImpl() {
        @Implementation
        protected fun grantUriPermission(toPackage: String, uri: Uri, modeFlags: Int) {
            grants += Triple(toPackage, uri, modeFlags)
        }

        companion object { val grants = mutableListOf<Triple<String, Uri, Int>>() }
    }

    @Before
    fun signedInWithTermsAndOnboardingDone() {
        RecordedGrants.grants.clear()
        // A device's MIME table knows PNG (the repository names and writes the images by it).
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        StandIns.register(app)
        // More credits than the low-credit warning's threshold: generate goes straight on. The
        // service answers only requests that carry the account's token.
        AiCoreStandInSettings.allowance = 20
        AiCoreStandInSettings.loginRequired = true
        LsfAccountStore.signIn(app)
        get<StiInteractionDataSource>(StiInteractionDataSource::class.java).markOnboardingSeen()
        ContentRepository(app).setStiEnabled(true)
    }

    /** Draws two strokes, undoes the second and generates; returns the canvas as it was sent. */
    private fun drawUndoAndGenerate(activity: SketchToImageActivity): Bitmap {
        val canvas = activity.findViewById<SketchCanvas>(R.id.sketchCanvas)!!
        activity.findViewById<View>(R.id.buttonFive)!!.performClick()
        val (w, h) = canvas.width.toFloat() to canvas.height.toFloat()
        drawStroke(canvas, w * 0.15f, h * 0.6f, w * 0.85f, h * 0.6f)
        drawStroke(canvas, w * 0.15f, h * 0.8f, w * 0.85f, h * 0.8f)
        activity.findViewById<View>(R.id.imageThree)!!.performClick()
        val sent = canvas.sketch!!.copy(Bitmap.Config.ARGB_8888, false)
        activity.findViewById<View>(R.id.materialButton)!!.performClick()
        val viewModel = activity.getViewModel<SketchEditorViewModel>()
        // Until the preview shows the images, or the editor reports why there are none.
        TextToImageKoin.pumpUntil { viewModel.getErrors().value != null || activity.findViewById<View>(R.id.mainActionButton) != null }
        return sent
    }

    private fun luminance(bitmap: Bitmap, x: Float, y: Float) =
        bitmap.getPixel((x * bitmap.width).toInt(), (y * bitmap.height).toInt()).let { (Color.red(it) + Color.green(it) + Color.blue(it)) / 3 }

    private fun read(uri: Uri) = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }!!

    @Test
    fun strokesBecomeTheSketchTheServiceDrawsItsImagesFrom() {
        val activity = Robolectric.buildActivity(SketchToImageActivity::class.java, Intent("com.motorola.welvozo.ACTION_SKETCH_WITH_AI")).setup().get()
        val sent = drawUndoAndGenerate(activity)

        // Undo took the second stroke away: only the first is on the sketch.
        assertTrue(luminance(sent, 0.5f, 0.6f) < 60 && luminance(sent, 0.5f, 0.8f) > 200)
        val paths = activity.getViewModel<SketchEditorViewModel>().getImagePaths().value!!
        assertTrue(paths.isNotEmpty())
        // The AI service read the sketch through its read grant and drew each image from it.
        val sketchUri = RecordedGrants.grants.first { it.first == "com.motorola.aicore" }.second
        assertEquals("sketch.png", sketchUri.lastPathSegment)
        paths.map { read(Uri.parse(it)) }.forEach { image ->
            assertTrue(luminance(image, 0.5f, 0.6f) + 80 < luminance(image, 0.5f, 0.8f))
        }
        TextToImageKoin.assertPagesShown(activity.findViewById(R.id.pager)!!)
    }

    @Test
    fun aCallingAppGetsTheChosenImageWithAReadGrant() {
        val router = Robolectric.buildActivity(SketchToImageRouter::class.java, Intent().putExtra("packageName", "com.example.caller")).setup().get()
        TextToImageKoin.pumpUntil { shadowOf(router).peekNextStartedActivityForResult() != null }
        val started = shadowOf(router).nextStartedActivityForResult
        val sketch = Robolectric.buildActivity(SketchToImageActivity::class.java, started.intent).setup().get()
        drawUndoAndGenerate(sketch)
        // The preview's pager selects its first image once laid out.
        TextToImageKoin.pumpUntil { sketch.getViewModel<SketchEditorViewModel>().getCurrentImagePath() != null }

        sketch.findViewById<View>(R.id.mainActionButton)!!.performClick()
        shadowOf(router).receiveResult(started.intent, shadowOf(sketch).resultCode, shadowOf(sketch).resultIntent)
        TextToImageKoin.pumpUntil { router.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(router).resultCode)
        val image = Uri.parse(shadowOf(router).resultIntent.getStringExtra("image"))
        assertTrue(RecordedGrants.grants.contains(Triple("com.example.caller", image, Intent.FLAG_GRANT_READ_URI_PERMISSION)))
        assertTrue(read(image).width > 0)
    }

    @Test
    fun signedOutTheSketchIsRefusedAsUnauthorized() {
        LsfAccountStore.signOut(app)
        val activity = Robolectric.buildActivity(SketchToImageActivity::class.java, Intent("com.motorola.welvozo.ACTION_SKETCH_WITH_AI")).setup().get()
        drawUndoAndGenerate(activity)

        assertEquals(ModerationError.Unauthorized, activity.getViewModel<SketchEditorViewModel>().getErrors().value)
        assertTrue(RecordedGrants.grants.none { it.first == "com.motorola.aicore" })
    }
}
