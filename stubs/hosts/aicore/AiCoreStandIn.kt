// Stand-in for the on-device AI service (package com.motorola.aicore), which is not rebuilt here:
// its settings, and the registration of its Messenger service and content provider with Robolectric.
package aicore

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import com.motorola.aicore.sdk.model.UseCase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The stand-in's settings, read from system properties `aicore.*` at each [AiCoreStandIn.register]
 * (tests may change them after that).
 */
object AiCoreStandInSettings {
    /** Version code of the service package (AI capability checks apply from 10103000). */
    var versionCode = 10103500L
    /** Version string of every use case in usecase_info. */
    var useCaseVersion = "1.1.33.0"
    /** Code in model_status: 1 installed, 2 uninstalled, 3 downloading, -1 unavailable. */
    var modelStatus = 1
    var loginRequired = false
    /** Generations each use case allows before it answers the limit-reached failure. */
    var allowance = 10L
    var languages = listOf("en", "es", "pt", "fr", "de", "it")
    /**
     * Avatar requests whose photo has a luminance spread (brightest minus darkest pixel, 0..255)
     * at or below this are judged to show no face, and answered no_face_detected.
     */
    var facelessSpread = 8
    /** Rows of ai_capabilities: key, feature, available. */
    var capabilities = listOf(
        Triple("image_studio", "Create With AI", true),
        Triple("playlist_studio", "Magic Playlist", true),
    )

    fun load() {
        versionCode = System.getProperty("aicore.versionCode")?.toLongOrNull() ?: 10103500L
        useCaseVersion = System.getProperty("aicore.useCaseVersion") ?: "1.1.33.0"
        modelStatus = System.getProperty("aicore.modelStatus")?.toIntOrNull() ?: 1
        loginRequired = System.getProperty("aicore.loginRequired").toBoolean()
        allowance = System.getProperty("aicore.allowance")?.toLongOrNull() ?: 10L
        facelessSpread = System.getProperty("aicore.facelessSpread")?.toIntOrNull() ?: 8
        languages = System.getProperty("aicore.languages")?.split(',')?.map { it.trim() }
            ?: listOf("en", "es", "pt", "fr", "de", "it")
        capabilities = System.getProperty("aicore.capabilities")?.split(';')?.map {
            val (key, feature, available) = it.split('|')
            Triple(key, feature, available.toBoolean())
        } ?: listOf(
            Triple("image_studio", "Create With AI", true),
            Triple("playlist_studio", "Magic Playlist", true),
        )
    }
}

object AiCoreStandIn {
    const val PACKAGE = "com.motorola.aicore"
    const val AUTHORITY = "com.motorola.aicore.provider"

    /** The bind action of each use case: its name under the package, but AI_CAPABILITIES bare. */
    val actions: List<String>
        get() = UseCase.entries.map { if (it == UseCase.AI_CAPABILITIES) it.name else "$PACKAGE.${it.name}" }

    /** Installs the service package, its bindable use-case actions and its provider. */
    fun register(app: Application) {
        AiCoreStandInSettings.load()
        AiCoreStandInService.reset()
        AiCoreStandInProvider.reset()
        registerService(app)
        registerProvider()
    }

    /** The package, and a bind answered by [AiCoreStandInService] for each use-case action. */
    fun registerService(app: Application) {
        val component = ComponentName(PACKAGE, AiCoreStandInService::class.java.name)
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = PACKAGE
            longVersionCode = AiCoreStandInSettings.versionCode
            applicationInfo = ApplicationInfo().apply { packageName = PACKAGE }
        })
        packageManager.addOrUpdateService(ServiceInfo().apply {
            packageName = PACKAGE
            name = component.className
            exported = true
            applicationInfo = ApplicationInfo().apply { packageName = PACKAGE }
        })
        actions.forEach { action ->
            packageManager.addIntentFilterForService(component, IntentFilter(action))
            val intent = Intent(action).setPackage(PACKAGE)
            val service = Robolectric.buildService(AiCoreStandInService::class.java, intent).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
        }
    }

    /** The provider of content://com.motorola.aicore.provider/. */
    fun registerProvider() {
        Robolectric.setupContentProvider(AiCoreStandInProvider::class.java, AUTHORITY)
    }
}
