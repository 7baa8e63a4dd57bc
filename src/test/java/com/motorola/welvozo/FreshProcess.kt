package com.motorola.welvozo

import androidx.startup.AppInitializer
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Test set-up (registered in META-INF/services): Robolectric creates the manifest's Application
 * anew for every test, as a fresh process would get it. Before that, this stops the Koin that the
 * previous test's WelvoZoApplication started and forgets androidx.startup's initialized components,
 * so the new Application starts Koin and the start-up initializers again.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }
}
