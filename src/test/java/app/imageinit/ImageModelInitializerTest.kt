package app.imageinit

import android.app.Activity
import android.os.Looper
import app.generationapi.ImageGenerationService
import com.lenovo.lsf.lenovoid.LsfAccountStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/** From the app's start: the first activity's start-up has the image service publish the signed-in user's usage limits. */
@RunWith(RobolectricTestRunner::class)
class ImageModelInitializerTest {
    @Test
    fun theAppsStartUpPublishesTheUsageLimits() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        LsfAccountStore.signIn(app)
        val service = GlobalContext.get().get<ImageGenerationService>()
        Robolectric.buildActivity(Activity::class.java).create()

        var limits: Any? = null
        val end = System.currentTimeMillis() + 20_000
        while (limits == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Each poll waits at most 50 ms; on timeout withTimeoutOrNull gives null, so the loop
            // idles the looper again instead of blocking.
            limits = runBlocking { withTimeoutOrNull(50) { service.getUsageLimitsFlow().first { it != null } } }
        }
        assertNotNull(limits)
    }
}
