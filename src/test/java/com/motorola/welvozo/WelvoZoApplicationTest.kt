package com.motorola.welvozo

import android.app.Activity
import androidx.startup.AppInitializer
import app.lifecycle.ActivityLifecycleTracker
import app.lifecycle.ProcessLifecycleObserver
import com.motorola.welvozo.startup.ModulesStarter
import di.codes.FeatureDataSource
import feature.launchpad.LaunchpadFeature
import i4.FeatureInitializer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import provider.AppInitializer2
import standins.StandIns

@RunWith(RobolectricTestRunner::class)
class WelvoZoApplicationTest {

    @Test
    fun startsKoinAndTheStartUpInitializers() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is WelvoZoApplication)
        loadKoinModules(module {
            factory<AppInitializer2> {
                object : AppInitializer2 {
                    override suspend fun initialize() =
                        LaunchpadFeature(true, "TEST", null, 0, 0, 0, null, app.packageName, "test", 0, null, null, null)
                }
            }
        })
        StandIns.register(app)
        val koin = GlobalContext.get()
        koin.get<ActivityLifecycleTracker>()
        koin.get<ProcessLifecycleObserver>()
        // The manifest's InitializationProvider ran ModulesStarter at start.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(ModulesStarter::class.java))
        // ... whose FeaturesStarter loads the feature list from the feature providers.
        val features = runBlocking {
            withTimeout(5000) { koin.get<FeatureDataSource>().getFeatures().first { it.isNotEmpty() } }
        }
        assertTrue("TEST" in features.map { it.featureId })

        // The first activity created runs ModulesInitializer, which initializes every FeatureInitializer.
        val initialized = CountDownLatch(1)
        loadKoinModules(module {
            factory<FeatureInitializer> {
                object : FeatureInitializer {
                    override suspend fun initialize() = initialized.countDown()
                }
            }
        })
        Robolectric.buildActivity(Activity::class.java).create()
        assertTrue(initialized.await(5, TimeUnit.SECONDS))
    }
}
