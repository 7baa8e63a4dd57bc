/*
 * Registers the stand-ins of the account and cloud-session hosts: the AndroidKeyStore provider,
 * the vendor account app (package and settings screen, for the account SDK stand-in), and the one
 * local replacement server of the web APIs, started once and set as the `welvozo.backend.url`.
 */
package backend

import android.app.Application
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import keystore.AndroidKeyStoreStandIn
import org.robolectric.Shadows.shadowOf

object AccountHosts {
    const val LSF_PACKAGE = "com.lenovo.lsf"
    const val SETTINGS_ACTIVITY = "com.lenovo.lsf.lenovoid.ui.AccountSettingActivity"

    /** The replacement server, started on first use. */
    val server: BackendServer by lazy { BackendServer().start() }

    fun register(app: Application) {
        AndroidKeyStoreStandIn.register()
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = LSF_PACKAGE
            applicationInfo = ApplicationInfo().apply { packageName = LSF_PACKAGE; enabled = true }
        })
        pm.addActivityIfNotPresent(ComponentName(LSF_PACKAGE, SETTINGS_ACTIVITY))
        System.setProperty(BackendServer.PROPERTY, server.baseUrl)
    }
}
