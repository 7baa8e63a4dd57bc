/*
 * True when at least one installed service resolves the given intent.
 */
package com.motorola.aicore.sdk.core.extensions

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Flags of 0 add no extra match options.
 */
@SuppressLint("QueryPermissionsNeeded")
fun PackageManager.isServiceIntentCallable(intent: Intent) = queryIntentServices(intent, 0).size > 0
