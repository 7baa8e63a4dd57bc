/*
 * Checks the result that SketchToImageRouter gives for each kind of caller. Without a packageName
 * extra the caller gets RESULT_CANCELED and the router finishes. With a packageName but no AI
 * service package installed, the result is RESULT_FIRST_USER. With that package installed, the
 * router starts SketchToImageActivity for a result and passes the packageName along. Koin is
 * rebuilt per test from the sketch module, a feature-toggle binding and the test generation
 * source.
 */
package com.motorola.welvozo.sketchtoimage

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper

import app.feature.CacheService
import app.feature.DefaultFeatureToggles
import app.sketchimage.sketchToImageModule
import com.motorola.welvozo.sketchtoimage.presentation.activity.SketchToImageActivity
import com.motorola.welvozo.sketchtoimage.presentation.activity.SketchToImageRouter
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SketchToImageRouterTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startDi() {
        stopKoin()
        startKoin {
            androidContext(app)
            modules(sketchToImageModule, module {
                single<CacheService> { DefaultFeatureToggles() }
                single<ImageGenerationDataSource> { SketchGenerationTestSource(app) }
            })
        }
    }

    @After
    fun stopDi() = stopKoin()

    /**
     * setup() runs the activity through create, start and resume; idling afterwards lets work the
     * router posted finish before the result code is read.
     */
    private fun route(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(SketchToImageRouter::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun withoutPackageNameTheCallerGetsCanceled() {
        val router = route(Intent())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(router).resultCode)
        assertEquals(true, router.isFinishing)
    }

    @Test
    fun withoutTheAiServiceTheCallerIsRefused() {
        val router = route(Intent().putExtra("packageName", "com.example.caller"))
        // The AI service package is not installed in this test, which is what selects
        // RESULT_FIRST_USER here.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(router).resultCode)
    }

    @Test
    fun withTheAiServiceTheSketchScreenOpensForAResult() {
        // Makes the AI service package visible to the shadow package manager, together with a
        // version code.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.motorola.aicore"
            longVersionCode = 10100300L
        })
        val router = route(Intent().putExtra("packageName", "com.example.caller"))
        // Takes the recorded start-for-result; it is null if the router started nothing.
        val started = shadowOf(router).nextStartedActivityForResult
        assertEquals(SketchToImageActivity::class.java.name, started.intent.component?.className)
        assertEquals("com.example.caller", started.intent.getStringExtra("packageName"))
    }
}
