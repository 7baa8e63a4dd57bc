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

fun getJobScheduler(context: Context): JobScheduler =
    context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
