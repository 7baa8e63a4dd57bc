/*
 * Checks that the manifest declares PushNotificationService for the Firebase messaging action and
 * that Robolectric can create the service.
 */
package com.motorola.metrics.firebase

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pushServiceIsDeclaredAndStarts() {
        // setPackage limits the query to this app's own services, so another package that handles
        // the action cannot satisfy the check.
        val services = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertTrue(services.any { it.serviceInfo.name == PushNotificationService::class.java.name })
        assertNotNull(Robolectric.buildService(PushNotificationService::class.java).create().get())
    }
}
