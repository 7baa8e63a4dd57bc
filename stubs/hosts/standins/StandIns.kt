package standins

import android.app.Application
import org.robolectric.Shadows.shadowOf

/**
 * Registers with Robolectric the stand-ins of stubs/hosts for the outside hosts that the app binds
 * to (see the README). The start command and the tests call it before the app's first screen.
 */
object StandIns {
    fun register(app: Application) {
        // As on a device, unbinding ends a connection without an onServiceDisconnected (Robolectric
        // posts one by default, which reached a host's next bind as a stale disconnect).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        aicore.AiCoreStandIn.register(app)
        backend.AccountHosts.register(app)
        SystemStandIns.register(app)
        standins.image.ImageStandIns.register()
        standins.process.ProcessName.register(app)
        standins.process.ManifestProviders.register(app)
    }
}
