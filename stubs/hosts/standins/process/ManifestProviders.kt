package standins.process

import android.app.Application
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * Stand-in for the part of Android's process start that Robolectric 4.18 leaves out: the system
 * creates every content provider the manifest declares when the app's process starts (that is how
 * androidx.startup's InitializationProvider runs the app's start-up initializers). This creates
 * them, each once per Application, in the manifest's order.
 */
object ManifestProviders {
    private val installed = java.util.WeakHashMap<Application, Unit>()

    fun register(app: Application) {
        if (installed.put(app, Unit) != null) return
        val providers = app.packageManager
            .getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers ?: return
        for (info in providers.filter { it.enabled }) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.name) as Class<android.content.ContentProvider>
            Robolectric.buildContentProvider(cls).create(info)
        }
    }
}
