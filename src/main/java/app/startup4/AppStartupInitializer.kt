/*
 * Runs the modules startup component through AndroidX App Startup when an activity asks for
 * initialization.
 */
package app.startup4

import android.app.Activity
import android.content.Context
import androidx.startup.AppInitializer
import app.lifecycle.ActivityInitializer
import com.motorola.welvozo.startup.ModulesInitializer

class AppStartupInitializer(context: Context) : ActivityInitializer {
    /**
     * Deferred so the context is first used when initializeModules runs, and later calls reuse the
     * same instance.
     */
    private val initializer: Lazy<AppInitializer> = lazy { AppInitializer.getInstance(context) }
    private val appInitializer: AppInitializer get() = initializer.value

    override fun initializeModules(activity: Activity) {
        appInitializer.initializeComponent(
            ModulesInitializer::class.java
        )
    }
}
