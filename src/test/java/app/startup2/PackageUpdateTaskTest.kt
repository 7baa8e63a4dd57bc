/*
 * Sends a package-changed broadcast for the account app and counts how often the Koin-provided
 * AppInitializer2 runs, expecting exactly one feature reload. The test swaps in a counting
 * AppInitializer2, broadcasts, then polls the main looper until the count moves or ten seconds
 * pass.
 */
package app.startup2

import android.content.Intent
import android.net.Uri
import android.os.Looper
import feature.launchpad.LaunchpadFeature
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import provider.AppInitializer2
import standins.StandIns

/** From the app's start: a change of the account app rebuilds the feature list (the Application's package receiver). */
@RunWith(RobolectricTestRunner::class)
class PackageUpdateTaskTest {
    @Test
    fun aChangeOfTheAccountAppReloadsTheFeatures() {
        val app = RuntimeEnvironment.getApplication()
        StandIns.register(app)
        val loads = AtomicInteger()
        // Loaded after StandIns.register, so the receiver resolves this definition. As a factory
        // it builds a fresh initializer per resolution, and every instance bumps the same counter.
        loadKoinModules(module {
            factory<AppInitializer2> {
                object : AppInitializer2 {
                    override suspend fun initialize(): LaunchpadFeature {
                        loads.incrementAndGet()
                        // Only the call count matters here; the returned feature just has to
                        // satisfy the interface.
                        return LaunchpadFeature(true, "TEST", null, 0, 0, 0, null, app.packageName, "test", 0, null, null, null)
                    }
                }
            }
        })

        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.motorola.account")))
        val end = System.currentTimeMillis() + 10_000
        while (loads.get() == 0 && System.currentTimeMillis() < end) {
            // Idling runs the receiver's main-thread work; the short sleep gives work on other
            // threads time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, loads.get())
    }
}
