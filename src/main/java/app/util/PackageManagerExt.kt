package app.util

import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/** Turns a component of this app on, leaving the app running. */
fun PackageManager.enableComponent(componentName: ComponentName) =
    setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

/** Turns a component of this app off, leaving the app running. */
fun PackageManager.disableComponent(componentName: ComponentName) =
    setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)

/** Version code of the installed AI service (com.motorola.aicore), -1 when it is not installed. */
val Context.versionCode: Long
    get() = try {
        packageManager.getPackageInfo(AI_CORE_PACKAGE, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        -1L
    }

private const val AI_CORE_PACKAGE = "com.motorola.aicore"

fun getJobScheduler(context: Context): JobScheduler =
    context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
