package com.motorola.welvozo

import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.bumptech.glide.Glide
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Test set-up (registered in META-INF/services): Robolectric creates the manifest's Application
 * anew for every test, as a fresh process would get it. Before that, this stops the Koin that the
 * previous test's WelvoZoApplication started and forgets androidx.startup's initialized components,
 * WorkManager's instance and Glide's (which holds the previous Application), so the new Application
 * starts Koin and the start-up initializers again.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
        forget(AppInitializer::class.java, "sInstance")
        forget(WorkManagerImpl::class.java, "sDelegatedInstance", "sDefaultInstance")
        Glide.tearDown()
    }

    private fun forget(cls: Class<*>, vararg fields: String) {
        for (name in fields) cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
